// Stand-in for AndroidX Lifecycle ViewModelStore under its obfuscated name. Its field a is the very map of
// ViewModelStore.a, typed with s_2 for the callers that read and put s_2 values.
package androidx.lifecycle;

import java.util.HashMap;

public class y_2 extends ViewModelStore {
    @SuppressWarnings("unchecked")
    public final HashMap<String, s_2> a = (HashMap<String, s_2>) (HashMap<?, ?>) super.a;
}
