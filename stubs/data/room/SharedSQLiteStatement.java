// Stand-in for AndroidX Room's SharedSQLiteStatement under the package name SongDaoImpl and
// AlbumDaoImpl import.
package data.room;

public abstract class SharedSQLiteStatement extends c1.o_2 {
    public SharedSQLiteStatement(androidx.room.RoomDatabase database) {
        super(database);
    }
}
