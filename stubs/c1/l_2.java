// Stand-in for AndroidX Room's RoomSQLiteQuery under an obfuscated name: the base of data.room.l_2, the
// name the album list and search screens use.
package c1;

public class l_2 extends data.room.RoomSQLiteQuery {
    protected l_2(String sql, int argCount) {
        super(sql, argCount);
    }
}
