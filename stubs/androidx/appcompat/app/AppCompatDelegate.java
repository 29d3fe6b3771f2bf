// Stand-in for AndroidX AppCompat's AppCompatDelegate (androidx.appcompat:appcompat): setSupportActionBar
// on its activity.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;

public class AppCompatDelegate {
    private final AppCompatActivity activity;

    AppCompatDelegate(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void setSupportActionBar(Toolbar toolbar) {
        activity.setSupportActionBar(toolbar);
    }
}
