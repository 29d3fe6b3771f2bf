// Stand-in for AndroidX AppCompat's ActionBar under this name.
package compat;

public interface CompatActionBar {
    void setTitle(CharSequence title);

    void setHomeAsUpEnabled(boolean showHomeAsUp);

    CharSequence getTitle();
}
