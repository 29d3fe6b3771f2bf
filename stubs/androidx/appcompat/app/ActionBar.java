// Stand-in for AndroidX AppCompat's ActionBar (androidx.appcompat:appcompat): the support action bar,
// working on the platform action bar made from the toolbar.
package androidx.appcompat.app;

public class ActionBar {
    final android.app.ActionBar platform;

    ActionBar(android.app.ActionBar platform) {
        this.platform = platform;
    }

    public void setTitle(CharSequence title) {
        platform.setTitle(title);
    }

    public CharSequence getTitle() {
        return platform.getTitle();
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        platform.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
