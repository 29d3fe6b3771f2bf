// Stand-in for AndroidX Core's ContextCompat under its obfuscated name: a = checkSelfPermission, b = getColor.
package e0;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class a_2 extends ContextCompat {
    protected a_2() {
    }

    public static int a(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }

    public static int b(Context context, int id) {
        return getColor(context, id);
    }
}
