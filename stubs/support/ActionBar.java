// Stand-in for AndroidX AppCompat's ActionBar under this name: p = setTitle, n = setDisplayHomeAsUpEnabled.
package support;

public interface ActionBar {
    void p(CharSequence title);

    void n(boolean showHomeAsUp);
}
