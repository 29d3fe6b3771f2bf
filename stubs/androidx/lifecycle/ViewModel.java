// Stand-in for AndroidX Lifecycle ViewModel (androidx.lifecycle:lifecycle-viewmodel): the root of the view
// model classes. clear() calls onCleared() when its store drops it.
package androidx.lifecycle;

public abstract class ViewModel {

    public final void clear() {
        onCleared();
    }

    protected void onCleared() {
    }
}
