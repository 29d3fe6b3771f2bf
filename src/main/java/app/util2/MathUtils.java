/*
 * Small math helpers: a greatest common divisor and dp-to-pixel scaling by the system display
 * density.
 */
package app.util2;

import android.content.res.Resources;

public class MathUtils {

  /**
   * Recursive Euclid: gcd(12, 8) calls gcd(8, 4), which calls gcd(4, 0), which returns 4.
   */
  public static int gcd(int p, int q) {
    if (q == 0)
      return p;
    return gcd(q, p % q);
  }
  
  public static float dpToPx(float dp) {
    return dp * Resources.getSystem().getDisplayMetrics().density;
}
}
