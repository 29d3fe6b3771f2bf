// Stand-in for AndroidX Room's Room class under its obfuscated name: a(...) = databaseBuilder
// (androidx.room.Room.databaseBuilder under the real name).
package c1;

import android.content.Context;

public class i_2 {
    public static <T extends androidx.room.RoomDatabase> data.room.j_2.a_2<T> a(Context context, Class<T> databaseClass, String name) {
        return new data.room.j_2.a_2<>(context, databaseClass, name);
    }
}
