// Stand-in for AndroidX Lifecycle ViewModelStore (androidx.lifecycle:lifecycle-viewmodel): the view models of
// one owner by key, in mMap.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewModelStore {
    public final HashMap<String, ViewModel> mMap = new HashMap<>();

    public final void clear() {
        for (ViewModel viewModel : new ArrayList<>(mMap.values())) {
            viewModel.clear();
        }
        mMap.clear();
    }
}
