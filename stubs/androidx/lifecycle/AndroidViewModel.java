// Stand-in for AndroidX Lifecycle AndroidViewModel (androidx.lifecycle:lifecycle-viewmodel): a view model
// made with the Application by ViewModelProvider.AndroidViewModelFactory.
package androidx.lifecycle;

import android.app.Application;

public class AndroidViewModel extends ViewModel {
    public AndroidViewModel(Application application) {
    }
}
