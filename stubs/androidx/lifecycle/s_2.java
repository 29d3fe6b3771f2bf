// Stand-in for AndroidX Lifecycle ViewModel (androidx.lifecycle:lifecycle-viewmodel) under its obfuscated
// name: the root of the view model classes. a() = clear(): calls onCleared() when its store drops it.
// clear() is also here under its real name.
package androidx.lifecycle;

public abstract class s_2 {

    public void a() {
        onCleared();
    }

    public final void clear() {
        a();
    }

    protected void onCleared() {
    }
}
