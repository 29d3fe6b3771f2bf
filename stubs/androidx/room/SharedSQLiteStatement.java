// Stand-in for AndroidX Room (androidx.room:room-runtime): SharedSQLiteStatement; the work is in c1.o_2.
package androidx.room;

public abstract class SharedSQLiteStatement extends c1.o_2 {
    public SharedSQLiteStatement(RoomDatabase database) {
        super(database);
    }
}
