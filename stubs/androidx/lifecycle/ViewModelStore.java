// Stand-in for AndroidX Lifecycle ViewModelStore (androidx.lifecycle:lifecycle-viewmodel): the view models of
// one owner by key. Field a is the map (its obfuscated name, still read by the activities and the playlist
// screen), mMap the same map under its real name.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewModelStore {
    public final HashMap<String, ViewModel> a = new HashMap<>();
    public final HashMap<String, ViewModel> mMap = a;

    public final void clear() {
        for (ViewModel viewModel : new ArrayList<>(mMap.values())) {
            viewModel.clear();
        }
        mMap.clear();
    }
}
