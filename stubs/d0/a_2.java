// Stand-in for AndroidX Core's ActivityCompat under its obfuscated name: c = requestPermissions.
package d0;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class a_2 extends ActivityCompat {
    protected a_2() {
    }

    public static void c(Activity activity, String[] permissions, int requestCode) {
        requestPermissions(activity, permissions, requestCode);
    }
}
