// Stand-in for AndroidX Lifecycle (androidx.lifecycle:lifecycle-common): an object with a lifecycle.
package androidx.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
