// Stand-in for AndroidX Room's RoomDatabase under an obfuscated name, with its nested Builder (a_2),
// Callback (b_2) and MigrationContainer (c_2), which extend the real-named androidx.room.RoomDatabase ones.
package data.room;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class j_2 extends androidx.room.RoomDatabase {

    /**
     * Room.databaseBuilder's builder (androidx.room.RoomDatabase.Builder): d = mCallbacks,
     * i = mRequireMigration, j = mAllowDestructiveMigrationOnDowngrade, b() = build.
     */
    public static class a_2<T extends androidx.room.RoomDatabase> extends androidx.room.RoomDatabase.Builder<T> {
        public List<b_2> d;
        public boolean i = true;
        public boolean j;

        public a_2(Context context, Class<T> databaseClass, String name) {
            super(context, databaseClass, name);
        }

        public T b() {
            mCallbacks = d == null ? null : new ArrayList<androidx.room.RoomDatabase.Callback>(d);
            mRequireMigration = i;
            mAllowDestructiveMigrationOnDowngrade = j;
            return build();
        }
    }

    /** Room's RoomDatabase.Callback. */
    public abstract static class b_2 extends androidx.room.RoomDatabase.Callback {
    }

    /** Room's MigrationContainer. */
    public static class c_2 extends androidx.room.RoomDatabase.MigrationContainer {
    }
}
