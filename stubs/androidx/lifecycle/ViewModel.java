// Stand-in for AndroidX Lifecycle ViewModel (androidx.lifecycle:lifecycle-viewmodel). All members live in
// s_2 (its obfuscated name), so a view model is both a ViewModel and an s_2.
package androidx.lifecycle;

public abstract class ViewModel extends s_2 {
}
