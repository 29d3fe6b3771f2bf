// Stand-in for AndroidX Lifecycle ViewModelProvider.Factory under its obfuscated name: create(Class) makes a
// view model; a(Class) is the obfuscated name of the same call.
package androidx.lifecycle;

public interface u_2 {
    <T extends ViewModel> T create(Class<T> modelClass);

    default <T extends ViewModel> T a(Class<T> modelClass) {
        return create(modelClass);
    }
}
