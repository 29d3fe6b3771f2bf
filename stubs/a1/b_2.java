// Stand-in for AndroidX Palette under its obfuscated name a1.b (androidx.palette:palette): new b_3(bitmap).a() generates; getters a..g give d_2 swatches.
package a1;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

/** Wraps androidx.palette.graphics.Palette; each getter means the same target as there. */
public class b_2 {
    private final d_2 a, b, c, d, e, g;

    b_2(Palette palette) {
        a = wrap(palette.a());
        b = wrap(palette.b());
        c = wrap(palette.c());
        d = wrap(palette.d());
        e = wrap(palette.e());
        g = wrap(palette.g());
    }

    private static d_2 wrap(Palette.Swatch swatch) {
        return swatch == null ? null : new d_2(swatch.getRgb());
    }

    public d_2 a() {
        return a;
    }

    public d_2 b() {
        return b;
    }

    public d_2 c() {
        return c;
    }

    public d_2 d() {
        return d;
    }

    public d_2 e() {
        return e;
    }

    public d_2 g() {
        return g;
    }

    /** Palette.Builder. */
    public static class b_3 {
        private final Bitmap bitmap;

        public b_3(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public b_2 a() {
            return new b_2(new Palette.Builder(bitmap).generate());
        }
    }

    /** Palette.Swatch: d = rgb; g = title text colour, filled in by a(). */
    public static class d_2 extends Palette.Swatch {
        public final int d;
        public int g;

        d_2(int rgb) {
            super(rgb);
            this.d = rgb;
        }

        public void a() {
            g = getTitleTextColor();
        }
    }
}
