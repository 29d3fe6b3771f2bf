// Stand-in for AndroidX MutableLiveData under its obfuscated name.
package androidx.lifecycle;

public class n_2<T> extends MutableLiveData<T> {
}
