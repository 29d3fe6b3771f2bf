// Stand-in for AndroidX Room's RoomDatabase under the package name SongDaoImpl, AlbumDaoImpl and
// SongDatabase use; the work is in androidx.room.RoomDatabase.
package data.room;

public abstract class RoomDatabase extends c1.j_2 {
}
