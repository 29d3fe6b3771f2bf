// Stand-in for AndroidX Room's RoomSQLiteQuery under the obfuscated name the search screens use; b = acquire.
package data.room;

public class l_2 extends c1.l_2 {
    protected l_2(String sql, int argCount) {
        super(sql, argCount);
    }

    public static l_2 b(String sql, int argCount) {
        return new l_2(sql, argCount);
    }
}
