// Stand-in for AndroidX Lifecycle's Observer. The code names its callback both onChanged and a
// (the obfuscated name); each defaults to the other, so a subclass overrides either one.
package androidx.lifecycle;

public interface Observer<T> {
    default void onChanged(T value) {
        a(value);
    }

    default void a(T value) {
        onChanged(value);
    }
}
