// Stand-in for AndroidX AppCompat's AppCompatDelegate (androidx.appcompat:appcompat): x(toolbar) =
// setSupportActionBar(toolbar) on its activity.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;

public class AppCompatDelegate {
    private final AppCompatActivity activity;

    AppCompatDelegate(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void x(Toolbar toolbar) {
        activity.setSupportActionBar(toolbar);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        x(toolbar);
    }
}
