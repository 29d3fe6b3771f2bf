// Stand-in for AndroidX AppCompat's AppCompatActivity as fragments see their host under this name:
// setToolbar = setSupportActionBar, getToolbarActionBar = getSupportActionBar.
package compat;

import androidx.appcompat.widget.Toolbar;

public interface CompatActivity {
    void setToolbar(Toolbar toolbar);

    CompatActionBar getToolbarActionBar();
}
