// Stand-in for AndroidX Room's SharedSQLiteStatement under the obfuscated name that the project's own
// entity adapters (data.room.EntityInsertionAdapter, EntityDeletionOrUpdateAdapter) extend.
package data.room;

public abstract class o_2 extends c1.o_2 {
    public o_2(androidx.room.RoomDatabase database) {
        super(database);
    }
}
