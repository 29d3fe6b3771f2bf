// Stand-in for AndroidX Palette under the name app.palette.Palette (androidx.palette:palette): Builder(bitmap).generate(); getters a..g give swatches with rgb in d.
package app.palette;

import android.graphics.Bitmap;

/**
 * Wraps androidx.palette.graphics.Palette. Its caller names g the vibrant and b the dark vibrant
 * swatch, so those two (and d, muted) map to other letters there; a, c and e mean the same.
 */
public class Palette {
    private final Swatch a, b, c, d, e, g;

    Palette(androidx.palette.graphics.Palette palette) {
        a = wrap(palette.a());
        b = wrap(palette.d());
        c = wrap(palette.c());
        d = wrap(palette.g());
        e = wrap(palette.e());
        g = wrap(palette.b());
    }

    private static Swatch wrap(androidx.palette.graphics.Palette.Swatch swatch) {
        return swatch == null ? null : new Swatch(swatch.getRgb());
    }

    public Swatch a() {
        return a;
    }

    public Swatch b() {
        return b;
    }

    public Swatch c() {
        return c;
    }

    public Swatch d() {
        return d;
    }

    public Swatch e() {
        return e;
    }

    public Swatch g() {
        return g;
    }

    public static class Builder {
        private final Bitmap bitmap;

        public Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Palette generate() {
            return new Palette(new androidx.palette.graphics.Palette.Builder(bitmap).generate());
        }
    }

    /** d = the swatch's rgb. */
    public static class Swatch extends androidx.palette.graphics.Palette.Swatch {
        public final int d;

        Swatch(int rgb) {
            super(rgb);
            this.d = rgb;
        }
    }
}
