// Stand-in for AndroidX Room's SharedSQLiteStatement (androidx.room:room-runtime) under its obfuscated
// name, the root of every statement holder: one compiled statement shared by its users in turn.
// mLock = the in-use flag (a), mStmt = the shared statement, acquire() (a()), release(statement)
// (c(statement)); each obfuscated name delegates to the real one.
package c1;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

import data.sqlite.FrameworkSQLiteStatement;

public abstract class o_2 {
    public final AtomicBoolean mLock = new AtomicBoolean(false);
    public final AtomicBoolean a = mLock;
    public volatile g1.f_2 mStmt;
    private final RoomDatabase database;

    public o_2(RoomDatabase database) {
        this.database = database;
    }

    public abstract String createQuery();

    /** Hands out the shared statement, or a fresh one while the shared one is in use. */
    public FrameworkSQLiteStatement acquire() {
        return a();
    }

    public g1.f_2 a() {
        if (!mLock.compareAndSet(false, true)) {
            return database.compileStatement(createQuery());
        }
        if (mStmt == null) {
            mStmt = database.compileStatement(createQuery());
        }
        return mStmt;
    }

    public void release(SupportSQLiteStatement statement) {
        if (statement == mStmt) {
            mLock.set(false);
        }
    }

    public void c(g1.f_2 statement) {
        release(statement);
    }
}
