// Stand-in for AndroidX AppCompat's AppCompatActivity as fragments see their host under this name: w() the
// delegate (w().x(toolbar) = setSupportActionBar), x() the support action bar.
package support;

import androidx.appcompat.app.AppCompatDelegate;

public interface AppCompatActivity {
    AppCompatDelegate w();

    ActionBar x();
}
