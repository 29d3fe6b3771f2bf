// Stand-in for AndroidX Fragment's FragmentTransaction under its obfuscated name.
package androidx.fragment.app;

public abstract class n0_2 extends FragmentTransaction {
    n0_2(FragmentManager manager) {
        super(manager);
    }
}
