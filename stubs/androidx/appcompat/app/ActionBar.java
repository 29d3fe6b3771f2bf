// Stand-in for AndroidX AppCompat's ActionBar (androidx.appcompat:appcompat): the support action bar,
// working on the platform action bar made from the toolbar. Members under every name the app uses:
// p = setTitle, n = setDisplayHomeAsUpEnabled = setHomeAsUpEnabled, getTitle. f.a_2 is the concrete class.
package androidx.appcompat.app;

public abstract class ActionBar {
    final android.app.ActionBar platform;

    protected ActionBar(android.app.ActionBar platform) {
        this.platform = platform;
    }

    public void setTitle(CharSequence title) {
        platform.setTitle(title);
    }

    public void p(CharSequence title) {
        setTitle(title);
    }

    public CharSequence getTitle() {
        return platform.getTitle();
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        platform.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void n(boolean showHomeAsUp) {
        setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setHomeAsUpEnabled(boolean showHomeAsUp) {
        setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
