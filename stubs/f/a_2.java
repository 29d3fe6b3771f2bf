// Stand-in for AndroidX AppCompat's ActionBar under its obfuscated name: the action bar every activity
// hands out, also seen by fragments as support.ActionBar and compat.CompatActionBar.
package f;

import androidx.appcompat.app.ActionBar;

public class a_2 extends ActionBar implements support.ActionBar, compat.CompatActionBar {
    public a_2(android.app.ActionBar platform) {
        super(platform);
    }
}
