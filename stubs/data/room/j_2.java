// Stand-in for AndroidX Room's RoomDatabase under the obfuscated name the project's own adapters and
// DatabaseConfiguration use, with its nested Builder (a_2), Callback (b_2) and MigrationContainer (c_2).
package data.room;

import android.content.Context;

import java.util.List;

public abstract class j_2 extends androidx.room.RoomDatabase {

    /**
     * Room.databaseBuilder's builder: d = callbacks, i = requireMigration, j = allowDestructiveMigrationOnDowngrade,
     * b() = build, which makes the database class's instance and opens it at version 1.
     */
    public static class a_2<T extends androidx.room.RoomDatabase> {
        public List<b_2> d;
        public boolean i = true;
        public boolean j;
        private final Context context;
        private final Class<T> databaseClass;
        private final String name;

        public a_2(Context context, Class<T> databaseClass, String name) {
            this.context = context;
            this.databaseClass = databaseClass;
            this.name = name;
        }

        public T b() {
            DatabaseConfiguration configuration = new DatabaseConfiguration(context, name, null, new c_2(), d,
                    false, 1, null, null, false, i, j, null, null, null);
            T database;
            try {
                database = databaseClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + databaseClass, e);
            }
            database.init(configuration);
            return database;
        }
    }

    /** Room's RoomDatabase.Callback; the app's one does nothing. */
    public abstract static class b_2 {
    }

    /** Room's MigrationContainer; the app has no migrations. */
    public static class c_2 {
    }
}
