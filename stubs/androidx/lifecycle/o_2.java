// Stand-in for AndroidX Lifecycle's Observer under its obfuscated name: the functional form that
// lambdas passed to LiveData.observe / e bind to.
package androidx.lifecycle;

public interface o_2<T> extends Observer<T> {
    @Override
    void a(T value);
}
