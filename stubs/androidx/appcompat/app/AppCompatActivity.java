// Stand-in for AndroidX AppCompat's AppCompatActivity (androidx.appcompat:appcompat): a FragmentActivity
// whose support action bar is the platform one over a Toolbar (Activity.setActionBar; the app theme has no
// window action bar), so the options menu and the Up button (android.R.id.home) go through the toolbar.
// setSupportActionBar is also reached through getDelegate().
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar supportActionBar;
    private AppCompatDelegate delegate;

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar platform = getActionBar();
        if (platform == null) {
            return null;
        }
        if (supportActionBar == null || supportActionBar.platform != platform) {
            supportActionBar = new ActionBar(platform);
        }
        return supportActionBar;
    }

    public AppCompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = new AppCompatDelegate(this);
        }
        return delegate;
    }
}
