// Stand-in for AndroidX AppCompat's AppCompatActivity (androidx.appcompat:appcompat): a FragmentActivity
// whose support action bar is the platform one over a Toolbar (Activity.setActionBar; the app theme has no
// window action bar), so the options menu and the Up button (android.R.id.home) go through the toolbar.
// Names: z / setSupportActionBar / setToolbar / w().x(toolbar), and x / getSupportActionBar /
// getToolbarActionBar; w = getDelegate; support.AppCompatActivity and compat.CompatActivity are those names as interfaces.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity
        implements support.AppCompatActivity, compat.CompatActivity {
    private f.a_2 supportActionBar;
    private AppCompatDelegate delegate;

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public void z(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public f.a_2 getSupportActionBar() {
        android.app.ActionBar platform = getActionBar();
        if (platform == null) {
            return null;
        }
        if (supportActionBar == null || ((ActionBar) supportActionBar).platform != platform) {
            supportActionBar = new f.a_2(platform);
        }
        return supportActionBar;
    }

    @Override
    public f.a_2 x() {
        return getSupportActionBar();
    }

    @Override
    public f.a_2 getToolbarActionBar() {
        return getSupportActionBar();
    }

    /** getDelegate(). */
    @Override
    public AppCompatDelegate w() {
        if (delegate == null) {
            delegate = new AppCompatDelegate(this);
        }
        return delegate;
    }

    public AppCompatDelegate getDelegate() {
        return w();
    }
}
