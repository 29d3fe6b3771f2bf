// Stand-in for AndroidX Room (androidx.room:room-runtime): RoomDatabase, the root of the database names
// (data.room.j_2, c1.j_2, data.room.RoomDatabase). It opens the database on android.database.sqlite from
// the builder's DatabaseConfiguration and runs transactions, compiled statements and queries on it.
// Tables a committed transaction changed go to the invalidation tracker, which re-runs their live queries.
// Obfuscated names: e = invalidationTracker = mInvalidationTracker; b() = assertNotSuspendingTransaction,
// c() = beginTransaction, l() = setTransactionSuccessful, g() = endTransaction.
package androidx.room;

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
import java.util.Set;

import data.room.DatabaseConfiguration;

public abstract class RoomDatabase {
    public final InvalidationTracker e = new InvalidationTracker();
    public final InvalidationTracker invalidationTracker = e;
    public final InvalidationTracker mInvalidationTracker = e;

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
        return e;
    }

    /** There are no suspending transactions here, so there is nothing to check. */
    public void b() {
    }

    public void c() {
        database.beginTransaction();
        if (changedTables.get() == null) {
            changedTables.set(new HashSet<String>());
        }
    }

    public void l() {
        database.setTransactionSuccessful();
        successful.set(true);
    }

    public void g() {
        database.endTransaction();
        if (!database.inTransaction()) {
            Set<String> tables = changedTables.get();
            boolean committed = successful.get() != null;
            changedTables.remove();
            successful.remove();
            if (committed && tables != null && !tables.isEmpty()) {
                e.notifyChanged(tables);
            }
        }
    }

    /** A statement changed rows of table: reported now, or when this thread's transaction commits. */
    public void onTableChanged(String table) {
        Set<String> tables = changedTables.get();
        if (tables != null) {
            tables.add(table);
        } else {
            e.notifyChanged(Collections.singleton(table));
        }
    }

    public g1.f_2 compileStatement(String sql) {
        return new g1.f_2(this, database.compileStatement(sql), sql);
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
}
