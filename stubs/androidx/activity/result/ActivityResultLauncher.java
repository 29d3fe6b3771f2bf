// Stand-in for AndroidX Activity's ActivityResultLauncher (androidx.activity:activity): launch(input) starts
// the registered contract; a(input, options) is the obfuscated two-argument launch.
package androidx.activity.result;

import android.app.ActivityOptions;

public abstract class ActivityResultLauncher<I> {

    public void launch(I input) {
        a(input, null);
    }

    public abstract void a(I input, ActivityOptions options);
}
