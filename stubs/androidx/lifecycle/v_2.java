// Stand-in for AndroidX Lifecycle ViewModelProvider.KeyedFactory (obfuscated name): a factory that is also
// given the store key, b(key, Class).
package androidx.lifecycle;

public abstract class v_2 extends x_2 implements ViewModelProvider.Factory {
    public abstract <T extends ViewModel> T b(String key, Class<T> modelClass);
}
