// Stand-in for AndroidX Fragment's FragmentManager (androidx.fragment:fragment): keeps an activity's
// fragments, runs committed transactions on the main looper (and before each host lifecycle step), keeps
// the back stack, moves every fragment's state with the host's (views into their container ids), and
// saves / restores fragments and the back stack with the activity's instance state.
package androidx.fragment.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelStore;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentManager {
    private static final String KEY_FRAGMENTS = "fragments";
    private static final String KEY_BACK_STACK = "backStack";

    final FragmentActivity host;
    private final ArrayList<Fragment> active = new ArrayList<>();
    private final ArrayList<Fragment> added = new ArrayList<>();
    private final ArrayList<FragmentTransaction> backStack = new ArrayList<>();
    private final ArrayList<Runnable> pendingActions = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable execPendingRunnable = new Runnable() {
        @Override
        public void run() {
            execPendingActions();
        }
    };
    private final HashMap<String, ViewModelStore> retainedStores = new HashMap<>();
    private boolean executing;
    private int hostState = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    public FragmentTransaction beginTransaction() {
        return new BackStackRecord(this);
    }

    /** Pops the top back stack entry; runs on the main looper like a commit. */
    public void popBackStack() {
        enqueue(new Runnable() {
            @Override
            public void run() {
                popTop();
            }
        });
    }

    // ---- transactions ----

    void enqueue(Runnable action) {
        pendingActions.add(action);
        handler.removeCallbacks(execPendingRunnable);
        handler.post(execPendingRunnable);
    }

    void execPendingActions() {
        // A nested call while transactions are running returns silently here, unlike AndroidX,
        // which throws an IllegalStateException because the manager is already executing
        // transactions.
        if (executing) {
            return;
        }
        while (!pendingActions.isEmpty()) {
            ArrayList<Runnable> actions = new ArrayList<>(pendingActions);
            pendingActions.clear();
            executing = true;
            try {
                for (Runnable action : actions) {
                    action.run();
                }
                moveAll();
            } finally {
                executing = false;
            }
        }
    }

    /** Runs a transaction at once (the pager adapter adds its pages this way). */
    void executeNow(FragmentTransaction record) {
        boolean wasExecuting = executing;
        executing = true;
        try {
            execute(record);
            moveAll();
        } finally {
            executing = wasExecuting;
        }
    }

    /** Back: pops the top entry now; false when the back stack is empty. */
    boolean popBackStackImmediate() {
        execPendingActions();
        if (backStack.isEmpty()) {
            return false;
        }
        executing = true;
        try {
            popTop();
            moveAll();
        } finally {
            executing = false;
        }
        execPendingActions();
        return true;
    }

    void execute(FragmentTransaction record) {
        for (FragmentTransaction.Op op : record.ops) {
            Fragment fragment = op.fragment;
            switch (op.cmd) {
                case FragmentTransaction.OP_ADD:
                    addFragment(fragment);
                    break;
                case FragmentTransaction.OP_REPLACE:
                    op.removed.clear();
                    for (Fragment old : new ArrayList<>(added)) {
                        if (old != fragment && old.mContainerId == fragment.mContainerId) {
                            removeFragment(old);
                            op.removed.add(old);
                        }
                    }
                    addFragment(fragment);
                    break;
                case FragmentTransaction.OP_REMOVE:
                    removeFragment(fragment);
                    break;
                default:
                    break;
            }
        }
        if (record.addToBackStack) {
            bumpNesting(record, 1);
            backStack.add(record);
        }
    }

    private void popTop() {
        if (backStack.isEmpty()) {
            return;
        }
        FragmentTransaction record = backStack.remove(backStack.size() - 1);
        for (int i = record.ops.size() - 1; i >= 0; i--) {
            FragmentTransaction.Op op = record.ops.get(i);
            switch (op.cmd) {
                case FragmentTransaction.OP_ADD:
                    removeFragment(op.fragment);
                    break;
                case FragmentTransaction.OP_REPLACE:
                    removeFragment(op.fragment);
                    for (Fragment old : op.removed) {
                        addFragment(old);
                    }
                    break;
                case FragmentTransaction.OP_REMOVE:
                    addFragment(op.fragment);
                    break;
                default:
                    break;
            }
        }
        bumpNesting(record, -1);
    }

    private void bumpNesting(FragmentTransaction record, int amount) {
        for (FragmentTransaction.Op op : record.ops) {
            op.fragment.mBackStackNesting += amount;
            for (Fragment old : op.removed) {
                old.mBackStackNesting += amount;
            }
        }
    }

    private void addFragment(Fragment fragment) {
        if (!active.contains(fragment)) {
            active.add(fragment);
        }
        if (!added.contains(fragment)) {
            added.add(fragment);
        }
        fragment.mAdded = true;
    }

    private void removeFragment(Fragment fragment) {
        added.remove(fragment);
        fragment.mAdded = false;
    }

    Fragment findFragmentByTag(String tag) {
        // Only active fragments are searched here, in the order they became active. AndroidX's
        // public findFragmentByTag first searches added fragments from the most recently added
        // back, and only then the other active ones.
        for (Fragment fragment : active) {
            if (tag != null && tag.equals(fragment.mTag)) {
                return fragment;
            }
        }
        return null;
    }

    // ---- states ----

    private int targetState(Fragment fragment) {
        if (fragment.mAdded) {
            return hostState;
        }
        return fragment.mBackStackNesting > 0 ? Math.min(hostState, Fragment.CREATED) : Fragment.INITIALIZING;
    }

    private void moveAll() {
        for (Fragment fragment : new ArrayList<>(active)) {
            moveToState(fragment, targetState(fragment));
        }
        for (Fragment fragment : new ArrayList<>(active)) {
            if (!fragment.mAdded && fragment.mBackStackNesting <= 0 && fragment.mState == Fragment.INITIALIZING) {
                active.remove(fragment);
            }
        }
    }

    private void moveToState(Fragment f, int target) {
        if (f.mState < target) {
            if (f.mState == Fragment.INITIALIZING) {
                f.performAttach(host, this);
            }
            if (f.mState == Fragment.ATTACHED && target > Fragment.ATTACHED) {
                f.performCreate();
            }
            if (f.mState == Fragment.CREATED && target > Fragment.CREATED) {
                f.performCreateView(findContainer(f));
            }
            if (f.mState == Fragment.VIEW_CREATED && target > Fragment.VIEW_CREATED) {
                f.performStart();
            }
            if (f.mState == Fragment.STARTED && target > Fragment.STARTED) {
                f.performResume();
            }
        } else if (f.mState > target) {
            if (f.mState == Fragment.RESUMED) {
                f.performPause();
            }
            if (f.mState == Fragment.STARTED && target < Fragment.STARTED) {
                f.performStop();
            }
            if (f.mState == Fragment.VIEW_CREATED && target < Fragment.VIEW_CREATED) {
                f.performDestroyView();
            }
            if (f.mState == Fragment.CREATED && target < Fragment.CREATED) {
                f.performDestroy(host.isChangingConfigurations() || host.retainingInstance);
            }
            if (f.mState == Fragment.ATTACHED && target < Fragment.ATTACHED) {
                f.performDetach();
            }
        }
    }

    private ViewGroup findContainer(Fragment fragment) {
        if (fragment.mContainerId == 0) {
            return null;
        }
        View container = host.findViewById(fragment.mContainerId);
        if (!(container instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x"
                    + Integer.toHexString(fragment.mContainerId) + " for fragment " + fragment);
        }
        return (ViewGroup) container;
    }

    /** Called by the host activity at each lifecycle step with the state its fragments may reach. */
    void dispatchState(int state) {
        hostState = state;
        executing = true;
        try {
            moveAll();
        } finally {
            executing = false;
        }
        execPendingActions();
    }

    // ---- view models kept across a configuration change ----

    ViewModelStore takeRetainedStore(String who) {
        ViewModelStore store = retainedStores.remove(who);
        return store != null ? store : new ViewModelStore();
    }

    HashMap<String, ViewModelStore> storesToRetain() {
        HashMap<String, ViewModelStore> stores = new HashMap<>();
        for (Fragment fragment : active) {
            if (fragment.storeForRetain() != null) {
                stores.put(fragment.mWho, fragment.storeForRetain());
            }
        }
        return stores;
    }

    void setRetainedStores(HashMap<String, ViewModelStore> stores) {
        retainedStores.putAll(stores);
    }

    // ---- saved instance state ----

    Bundle saveState() {
        execPendingActions();
        ArrayList<Bundle> fragments = new ArrayList<>();
        for (Fragment fragment : active) {
            Bundle state = new Bundle();
            state.putString("who", fragment.mWho);
            state.putString("class", fragment.getClass().getName());
            state.putBundle("arguments", fragment.mArguments);
            state.putInt("containerId", fragment.mContainerId);
            state.putString("tag", fragment.mTag);
            state.putBoolean("added", fragment.mAdded);
            state.putInt("added_index", added.indexOf(fragment));
            state.putInt("nesting", fragment.mBackStackNesting);
            // Only the bundle filled by onSaveInstanceState is kept. AndroidX also saves and
            // restores the fragment's view hierarchy state, such as the contents of views with
            // ids, but this stub does not.
            Bundle saved = new Bundle();
            if (fragment.mState >= Fragment.CREATED) {
                fragment.onSaveInstanceState(saved);
            } else if (fragment.mSavedState != null) {
                saved = fragment.mSavedState;
            }
            state.putBundle("state", saved);
            fragments.add(state);
        }
        ArrayList<Bundle> records = new ArrayList<>();
        for (FragmentTransaction record : backStack) {
            ArrayList<Bundle> ops = new ArrayList<>();
            for (FragmentTransaction.Op op : record.ops) {
                Bundle opState = new Bundle();
                opState.putInt("cmd", op.cmd);
                opState.putString("who", op.fragment.mWho);
                ArrayList<String> removed = new ArrayList<>();
                for (Fragment old : op.removed) {
                    removed.add(old.mWho);
                }
                opState.putStringArrayList("removed", removed);
                ops.add(opState);
            }
            Bundle recordState = new Bundle();
            recordState.putParcelableArrayList("ops", ops);
            records.add(recordState);
        }
        Bundle out = new Bundle();
        out.putParcelableArrayList(KEY_FRAGMENTS, fragments);
        out.putParcelableArrayList(KEY_BACK_STACK, records);
        return out;
    }

    void restoreState(Bundle in) {
        ArrayList<Bundle> fragments = in.getParcelableArrayList(KEY_FRAGMENTS);
        ArrayList<Bundle> records = in.getParcelableArrayList(KEY_BACK_STACK);
        if (fragments == null) {
            return;
        }
        HashMap<String, Fragment> byWho = new HashMap<>();
        Fragment[] addedOrder = new Fragment[fragments.size()];
        for (Bundle state : fragments) {
            Fragment fragment = instantiate(state.getString("class"));
            fragment.mWho = state.getString("who");
            Bundle arguments = state.getBundle("arguments");
            if (arguments != null) {
                arguments.setClassLoader(fragment.getClass().getClassLoader());
            }
            fragment.mArguments = arguments;
            fragment.mContainerId = state.getInt("containerId");
            fragment.mTag = state.getString("tag");
            fragment.mBackStackNesting = state.getInt("nesting");
            Bundle saved = state.getBundle("state");
            if (saved != null) {
                saved.setClassLoader(fragment.getClass().getClassLoader());
            }
            fragment.mSavedState = saved;
            active.add(fragment);
            byWho.put(fragment.mWho, fragment);
            int index = state.getInt("added_index", -1);
            if (state.getBoolean("added") && index >= 0 && index < addedOrder.length) {
                fragment.mAdded = true;
                addedOrder[index] = fragment;
            }
        }
        for (Fragment fragment : addedOrder) {
            if (fragment != null) {
                added.add(fragment);
            }
        }
        if (records != null) {
            for (Bundle recordState : records) {
                BackStackRecord record = new BackStackRecord(this);
                record.addToBackStack = true;
                ArrayList<Bundle> ops = recordState.getParcelableArrayList("ops");
                for (Bundle opState : ops) {
                    Fragment fragment = byWho.get(opState.getString("who"));
                    if (fragment == null) {
                        continue;
                    }
                    FragmentTransaction.Op op = new FragmentTransaction.Op(opState.getInt("cmd"), fragment);
                    ArrayList<String> removed = opState.getStringArrayList("removed");
                    if (removed != null) {
                        for (String who : removed) {
                            Fragment old = byWho.get(who);
                            if (old != null) {
                                op.removed.add(old);
                            }
                        }
                    }
                    record.ops.add(op);
                }
                backStack.add(record);
            }
        }
    }

    private static Fragment instantiate(String className) {
        try {
            // Fragments are built here by reflection through their no-argument constructor, and a
            // failure is wrapped in a RuntimeException. AndroidX builds them through the manager's
            // FragmentFactory and reports a failure as Fragment.InstantiationException.
            return (Fragment) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to instantiate fragment " + className
                    + ": make sure it has a public no-argument constructor", e);
        }
    }
}
