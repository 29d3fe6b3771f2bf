// Stand-in for Kotlin's Function0 (bundled in Google Mobile Ads): a no-argument function.
package g6;

public interface a_2<R> {
    R a();
}
