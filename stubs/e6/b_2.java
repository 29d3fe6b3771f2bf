// Stand-in for Kotlin's Lazy (bundled in Google Mobile Ads): a value computed on first use.
package e6;

public interface b_2<T> {
    T getValue();
}
