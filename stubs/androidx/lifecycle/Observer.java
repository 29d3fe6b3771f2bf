// Stand-in for AndroidX Lifecycle's Observer: onChanged hears each new value of a LiveData.
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
