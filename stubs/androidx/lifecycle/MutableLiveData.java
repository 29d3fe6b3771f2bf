// Stand-in for AndroidX MutableLiveData: LiveData with public setters, also named k() = setValue and
// i() = postValue as the obfuscated callers name them.
package androidx.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {

    public MutableLiveData() {
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    public void k(T value) {
        setValue(value);
    }

    public void i(T value) {
        postValue(value);
    }
}
