// Stand-in for AndroidX Room's SharedSQLiteStatement (androidx.room:room-runtime), the root of every
// statement holder: one compiled statement shared by its users in turn. mLock = the in-use flag,
// mStmt = the shared statement.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

public abstract class SharedSQLiteStatement {
    public final AtomicBoolean mLock = new AtomicBoolean(false);
    public volatile FrameworkSQLiteStatement mStmt;
    private final RoomDatabase database;

    public SharedSQLiteStatement(RoomDatabase database) {
        this.database = database;
    }

    public abstract String createQuery();

    /** Hands out the shared statement, or a fresh one while the shared one is in use. */
    public FrameworkSQLiteStatement acquire() {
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
}
