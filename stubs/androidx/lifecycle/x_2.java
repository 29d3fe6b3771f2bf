// Stand-in for AndroidX Lifecycle ViewModelProvider.OnRequeryFactory (obfuscated name); the code only tests
// factories against it. It extends ViewModelProvider.OnRequeryFactory, the real name.
package androidx.lifecycle;

public class x_2 extends ViewModelProvider.OnRequeryFactory {
}
