// Stand-in for AndroidX Room's SharedSQLiteStatement (androidx.room:room-runtime) under its obfuscated
// name, the root of every statement holder: one compiled statement shared by its users in turn.
// a = the in-use flag, c = the shared statement, a() = acquire, c(statement) = release.
package c1;

import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class o_2 {
    public final AtomicBoolean a = new AtomicBoolean(false);
    public volatile g1.f_2 c;
    private final RoomDatabase database;

    public o_2(RoomDatabase database) {
        this.database = database;
    }

    public abstract String createQuery();

    /** Hands out the shared statement, or a fresh one while the shared one is in use. */
    public g1.f_2 a() {
        if (!a.compareAndSet(false, true)) {
            return database.compileStatement(createQuery());
        }
        if (c == null) {
            c = database.compileStatement(createQuery());
        }
        return c;
    }

    public void c(g1.f_2 statement) {
        if (statement == c) {
            a.set(false);
        }
    }
}
