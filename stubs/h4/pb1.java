// Stand-in for Google Mobile Ads' bundled Tink KeyTemplate type; holds nothing.
package h4;

public final class pb1 {
}
