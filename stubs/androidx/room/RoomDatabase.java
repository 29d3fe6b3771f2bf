// Stand-in for AndroidX Room (androidx.room:room-runtime): RoomDatabase. It opens the database on
// android.database.sqlite from the builder's DatabaseConfiguration and runs transactions, compiled
// statements and queries on it. Tables a committed transaction changed go to the invalidation tracker
// (mInvalidationTracker), which re-runs their live queries.
package androidx.room;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteProgram;
import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import data.room.DatabaseConfiguration;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

public abstract class RoomDatabase {
    public final InvalidationTracker mInvalidationTracker = new InvalidationTracker();

    private SQLiteDatabase database;
    // The tables this thread's open transaction changed, and whether it was marked successful.
    private final ThreadLocal<Set<String>> changedTables = new ThreadLocal<>();
    private final ThreadLocal<Boolean> successful = new ThreadLocal<>();

    /** Creates the schema in a new database file. */
    protected abstract void createAllTables(SQLiteDatabase db);

    public void init(final DatabaseConfiguration configuration) {
        database = new SQLiteOpenHelper(configuration.context, configuration.name, null, configuration.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createAllTables(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion + " was required but not found.");
            }
        }.getWritableDatabase();
    }

    public InvalidationTracker getInvalidationTracker() {
        return mInvalidationTracker;
    }

    /** There are no suspending transactions here, so there is nothing to check. */
    public void assertNotSuspendingTransaction() {
    }

    public void beginTransaction() {
        database.beginTransaction();
        if (changedTables.get() == null) {
            changedTables.set(new HashSet<String>());
        }
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
        successful.set(true);
    }

    public void endTransaction() {
        database.endTransaction();
        if (!database.inTransaction()) {
            Set<String> tables = changedTables.get();
            boolean committed = successful.get() != null;
            changedTables.remove();
            successful.remove();
            if (committed && tables != null && !tables.isEmpty()) {
                mInvalidationTracker.notifyChanged(tables);
            }
        }
    }

    /** A statement changed rows of table: reported now, or when this thread's transaction commits. */
    public void onTableChanged(String table) {
        Set<String> tables = changedTables.get();
        if (tables != null) {
            tables.add(table);
        } else {
            mInvalidationTracker.notifyChanged(Collections.singleton(table));
        }
    }

    public FrameworkSQLiteStatement compileStatement(String sql) {
        return new FrameworkSQLiteStatement(this, database.compileStatement(sql), sql);
    }

    public Cursor query(final SupportSQLiteQuery query, CancellationSignal signal) {
        return database.rawQueryWithFactory((db, driver, editTable, sqliteQuery) -> {
            query.bindTo(program(sqliteQuery));
            return new SQLiteCursor(driver, editTable, sqliteQuery);
        }, query.getSql(), null, null, signal);
    }

    private static SupportSQLiteProgram program(final SQLiteProgram program) {
        return new SupportSQLiteProgram() {
            @Override
            public void bindNull(int index) {
                program.bindNull(index);
            }

            @Override
            public void bindLong(int index, long value) {
                program.bindLong(index, value);
            }

            @Override
            public void bindString(int index, String value) {
                program.bindString(index, value);
            }
        };
    }

    /**
     * Room.databaseBuilder's builder: build() makes the database class's instance and opens it at
     * version 1.
     */
    public static class Builder<T extends RoomDatabase> {
        public List<Callback> mCallbacks;
        public boolean mRequireMigration = true;
        public boolean mAllowDestructiveMigrationOnDowngrade;
        private final Context context;
        private final Class<T> databaseClass;
        private final String name;

        public Builder(Context context, Class<T> databaseClass, String name) {
            this.context = context;
            this.databaseClass = databaseClass;
            this.name = name;
        }

        public T build() {
            DatabaseConfiguration configuration = new DatabaseConfiguration(context, name, null, new MigrationContainer(),
                    mCallbacks, false, 1, null, null, false, mRequireMigration, mAllowDestructiveMigrationOnDowngrade,
                    null, null, null);
            T database;
            try {
                database = databaseClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + databaseClass, e);
            }
            database.init(configuration);
            return database;
        }
    }

    /** Room's RoomDatabase.Callback; the app's one does nothing. */
    public abstract static class Callback {
    }

    /** Room's MigrationContainer; the app has no migrations. */
    public static class MigrationContainer {
    }
}
