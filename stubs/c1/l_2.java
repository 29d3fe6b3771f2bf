// Stand-in for AndroidX Room's RoomSQLiteQuery under the obfuscated name MusicRepository, SongQuery and
// AlbumQuery use; b = acquire.
package c1;

public class l_2 extends data.room.RoomSQLiteQuery {
    protected l_2(String sql, int argCount) {
        super(sql, argCount);
    }

    public static l_2 b(String sql, int argCount) {
        return new l_2(sql, argCount);
    }
}
