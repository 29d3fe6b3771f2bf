// Stand-in for AndroidX Lifecycle ViewModelProvider.OnRequeryFactory (obfuscated name); the code only tests
// factories against it.
package androidx.lifecycle;

public class x_2 {
}
