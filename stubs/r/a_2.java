// Stand-in for AndroidX Room's CursorUtil under its obfuscated name: a = getColumnIndexOrThrow.
package r;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

public class a_2 {
    public static int a(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
