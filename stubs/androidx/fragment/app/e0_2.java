// Stand-in for AndroidX Fragment's FragmentManager under its obfuscated name; every activity's manager is
// an e0_2, so t() and getSupportFragmentManager() return the same object.
package androidx.fragment.app;

public class e0_2 extends FragmentManager {
    e0_2(FragmentActivity host) {
        super(host);
    }
}
