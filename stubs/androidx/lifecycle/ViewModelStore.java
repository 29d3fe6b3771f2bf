// Stand-in for AndroidX Lifecycle ViewModelStore (androidx.lifecycle:lifecycle-viewmodel): the view models of
// one owner by key. Field a is the map (its obfuscated name), mMap the same map under its real name; y_2.a is
// the same map typed with s_2.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewModelStore {
    public final HashMap<String, ViewModel> a = new HashMap<>();
    public final HashMap<String, ViewModel> mMap = a;

    public final void clear() {
        for (Object viewModel : new ArrayList<Object>(a.values())) {
            ((s_2) viewModel).a();
        }
        a.clear();
    }
}
