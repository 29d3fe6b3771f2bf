// Stand-in for AndroidX Room (androidx.room:room-runtime): InvalidationTracker and its live queries.
// A live query is a LiveData that runs its callable on a background thread when it becomes active
// and, while active, again after each committed write that changed one of its tables; it posts the
// result.
package androidx.room;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class InvalidationTracker {
    // One thread, so the runs of a query finish in the order they started and the last value posted
    // is the newest.
    private static final Executor QUERY_EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "room-live-query");
        thread.setDaemon(true);
        return thread;
    });

    private final Set<LiveQuery<?>> liveQueries = Collections.newSetFromMap(new WeakHashMap<LiveQuery<?>, Boolean>());

    public <T> LiveData<T> createLiveData(String[] tableNames, boolean inTransaction, Callable<T> computeFunction) {
        LiveQuery<T> liveQuery = new LiveQuery<>(tableNames, computeFunction);
        synchronized (liveQueries) {
            liveQueries.add(liveQuery);
        }
        return liveQuery;
    }

    void notifyChanged(Set<String> tables) {
        List<LiveQuery<?>> queries;
        synchronized (liveQueries) {
            queries = new ArrayList<>(liveQueries);
        }
        for (LiveQuery<?> query : queries) {
            if (!Collections.disjoint(query.tables, tables)) {
                query.invalidate();
            }
        }
    }

    private static final class LiveQuery<T> extends LiveData<T> {
        final List<String> tables;
        final Callable<T> computeFunction;
        // Set until the value is computed, and again by each change to the tables.
        final AtomicBoolean invalid = new AtomicBoolean(true);

        LiveQuery(String[] tables, Callable<T> computeFunction) {
            this.tables = Arrays.asList(tables);
            this.computeFunction = computeFunction;
        }

        @Override
        protected void onActive() {
            refresh();
        }

        void invalidate() {
            invalid.set(true);
            if (hasActiveObservers()) {
                refresh();
            }
        }

        void refresh() {
            QUERY_EXECUTOR.execute(() -> {
                if (invalid.compareAndSet(true, false)) {
                    try {
                        postValue(computeFunction.call());
                    } catch (Exception e) {
                        throw new RuntimeException("Exception while computing database live data.", e);
                    }
                }
            });
        }
    }
}
