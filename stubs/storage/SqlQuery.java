// Stand-in for AndroidX Room's RoomSQLiteQuery under the name the song list screen uses.
package storage;

public class SqlQuery extends data.room.RoomSQLiteQuery {
    protected SqlQuery(String sql, int argCount) {
        super(sql, argCount);
    }

    public static SqlQuery acquire(String sql, int argCount) {
        return new SqlQuery(sql, argCount);
    }
}
