// Stand-in for AndroidX Room's RoomSQLiteQuery under the package name the artist list screen uses.
package data.room;

public class RoomSQLiteQuery extends androidx.room.RoomSQLiteQuery {
    protected RoomSQLiteQuery(String sql, int argCount) {
        super(sql, argCount);
    }

    public static RoomSQLiteQuery acquire(String sql, int argCount) {
        return new RoomSQLiteQuery(sql, argCount);
    }
}
