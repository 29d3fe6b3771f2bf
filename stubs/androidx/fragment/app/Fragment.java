// Stand-in for AndroidX Fragment (androidx.fragment:fragment). Every member is in n_2 (the obfuscated
// name), which this extends, so fragments of either name pass where the other is expected by the manager.
package androidx.fragment.app;

public class Fragment extends n_2 {
    public Fragment() {
    }
}
