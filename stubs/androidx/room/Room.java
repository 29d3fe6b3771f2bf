// Stand-in for AndroidX Room (androidx.room:room-runtime): Room.databaseBuilder.
package androidx.room;

import android.content.Context;

public class Room {
    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> databaseClass, String name) {
        // A null or blank name passes through unchecked here, unlike Room, which throws
        // IllegalArgumentException.
        return new RoomDatabase.Builder<>(context, databaseClass, name);
    }
}
