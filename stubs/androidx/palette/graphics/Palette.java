// Stand-in for AndroidX Palette (androidx.palette:palette): picks six target swatches from a bitmap's pixels.
package androidx.palette.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each swatch getter gives null when no colour of the image fits its target. */
public class Palette {
    // Per target, in the order picked: min, target, max saturation; then min, target, max lightness.
    private static final float[][] TARGETS = {
            {.35f, 1f, 1f, .55f, .74f, 1f},  // 0 light vibrant
            {.35f, 1f, 1f, .3f, .5f, .7f},   // 1 vibrant
            {.35f, 1f, 1f, 0f, .26f, .45f},  // 2 dark vibrant
            {0f, .3f, .4f, .55f, .74f, 1f},  // 3 light muted
            {0f, .3f, .4f, .3f, .5f, .7f},   // 4 muted
            {0f, .3f, .4f, 0f, .26f, .45f},  // 5 dark muted
    };
    private static final int MAX_COLORS = 16;
    private static final int SAMPLE_AREA = 112 * 112;

    private final Swatch[] swatches;

    Palette(Swatch[] swatches) {
        this.swatches = swatches;
    }

    public Swatch getLightMutedSwatch() {
        return swatches[3];
    }

    public Swatch getVibrantSwatch() {
        return swatches[1];
    }

    public Swatch getLightVibrantSwatch() {
        return swatches[0];
    }

    public Swatch getDarkVibrantSwatch() {
        return swatches[2];
    }

    public Swatch getDarkMutedSwatch() {
        return swatches[5];
    }

    public Swatch getMutedSwatch() {
        return swatches[4];
    }

    public static class Builder {
        private final Bitmap bitmap;

        public Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Palette generate() {
            int[] colors = new int[MAX_COLORS];
            int[] populations = new int[MAX_COLORS];
            int count = quantize(bitmap, colors, populations);
            return new Palette(pickTargets(colors, populations, count));
        }
    }

    /** One colour of the image, with white or black text colours that read on it. */
    public static class Swatch {
        private final int rgb;

        protected Swatch(int rgb) {
            this.rgb = rgb;
        }

        public int getRgb() {
            return rgb;
        }

        public int getTitleTextColor() {
            return textColor(3.0);
        }

        public int getBodyTextColor() {
            return textColor(4.5);
        }

        /**
         * Gives fully opaque white or black, while AndroidX Palette gives white or black with the
         * least alpha that still meets the contrast.
         */
        private int textColor(double minContrast) {
            double l = luminance(rgb);
            return (1.05) / (l + 0.05) >= minContrast ? Color.WHITE : Color.BLACK;
        }
    }

    /**
     * Samples about SAMPLE_AREA pixels into 5-bit-per-channel buckets, drops near black, near white
     * and skin-like (red I-line) colours, then median-cuts the buckets into at most MAX_COLORS boxes,
     * each giving its population-weighted average colour. Returns how many colours were found.
     */
    static int quantize(Bitmap bitmap, int[] outColors, int[] outPopulations) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Takes every step-th pixel of every step-th row, so a 448×448 bitmap gives step 4 and
        // about 112×112 samples, while AndroidX Palette scales the bitmap down to that area before
        // reading it.
        int step = Math.max(1, (int) Math.ceil(Math.sqrt((double) w * h / SAMPLE_AREA)));
        int[] histogram = new int[1 << 15];
        int[] row = new int[w];
        for (int y = 0; y < h; y += step) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x += step) {
                int c = row[x];
                if (Color.alpha(c) >= 128) {
                    histogram[(Color.red(c) >> 3) << 10 | (Color.green(c) >> 3) << 5 | (Color.blue(c) >> 3)]++;
                }
            }
        }
        List<Integer> kept = new ArrayList<>();
        for (int key = 0; key < histogram.length; key++) {
            if (histogram[key] > 0 && !isFiltered(bucketColor(key))) {
                kept.add(key);
            }
        }
        int[] keys = new int[kept.size()];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = kept.get(i);
        }
        // Boxes are ranges [lo, hi) of keys; split the widest box at its population median.
        List<int[]> boxes = new ArrayList<>();
        if (keys.length > 0) {
            boxes.add(new int[] {0, keys.length});
        }
        while (boxes.size() < MAX_COLORS) {
            int[] widest = null;
            int widestVolume = 0;
            for (int[] box : boxes) {
                int volume = box[1] - box[0] > 1 ? volume(keys, box)[0] : 0;
                if (volume > widestVolume) {
                    widest = box;
                    widestVolume = volume;
                }
            }
            if (widest == null) {
                break;
            }
            int shift = volume(keys, widest)[1];
            long[] sorted = new long[widest[1] - widest[0]];
            for (int i = 0; i < sorted.length; i++) {
                int key = keys[widest[0] + i];
                sorted[i] = (long) ((key >> shift) & 31) << 16 | key;
            }
            Arrays.sort(sorted);
            int total = 0;
            for (int i = 0; i < sorted.length; i++) {
                keys[widest[0] + i] = (int) (sorted[i] & 0xffff);
                total += histogram[keys[widest[0] + i]];
            }
            int mid = widest[0];
            for (int sum = 0; mid < widest[1] - 1 && sum + histogram[keys[mid]] <= total / 2; mid++) {
                sum += histogram[keys[mid]];
            }
            mid = Math.max(mid, widest[0] + 1);
            boxes.add(new int[] {mid, widest[1]});
            widest[1] = mid;
        }
        int count = 0;
        for (int[] box : boxes) {
            long r = 0, g = 0, b = 0, population = 0;
            for (int i = box[0]; i < box[1]; i++) {
                int n = histogram[keys[i]];
                int c = bucketColor(keys[i]);
                r += (long) Color.red(c) * n;
                g += (long) Color.green(c) * n;
                b += (long) Color.blue(c) * n;
                population += n;
            }
            int color = Color.rgb((int) (r / population), (int) (g / population), (int) (b / population));
            if (!isFiltered(color)) {
                outColors[count] = color;
                outPopulations[count++] = (int) population;
            }
        }
        return count;
    }

    /** {volume of the box, shift of its longest channel in a 15-bit key}. */
    private static int[] volume(int[] keys, int[] box) {
        int[] min = {31, 31, 31};
        int[] max = {0, 0, 0};
        for (int i = box[0]; i < box[1]; i++) {
            for (int ch = 0; ch < 3; ch++) {
                int v = (keys[i] >> (10 - 5 * ch)) & 31;
                min[ch] = Math.min(min[ch], v);
                max[ch] = Math.max(max[ch], v);
            }
        }
        int longest = 0;
        for (int ch = 1; ch < 3; ch++) {
            if (max[ch] - min[ch] > max[longest] - min[longest]) {
                longest = ch;
            }
        }
        int volume = (max[0] - min[0] + 1) * (max[1] - min[1] + 1) * (max[2] - min[2] + 1);
        return new int[] {volume, 10 - 5 * longest};
    }

    /** Scores every colour against each target in turn; a colour serves one target at most. */
    static Swatch[] pickTargets(int[] colors, int[] populations, int count) {
        int maxPopulation = 1;
        for (int i = 0; i < count; i++) {
            maxPopulation = Math.max(maxPopulation, populations[i]);
        }
        Swatch[] result = new Swatch[TARGETS.length];
        boolean[] used = new boolean[count];
        for (int t = 0; t < TARGETS.length; t++) {
            float[] target = TARGETS[t];
            int best = -1;
            double bestScore = -1;
            for (int i = 0; i < count; i++) {
                float[] hsl = hsl(colors[i]);
                if (used[i] || hsl[1] < target[0] || hsl[1] > target[2] || hsl[2] < target[3] || hsl[2] > target[5]) {
                    continue;
                }
                double score = 0.24 * (1 - Math.abs(hsl[1] - target[1]))
                        + 0.52 * (1 - Math.abs(hsl[2] - target[4]))
                        + 0.24 * populations[i] / maxPopulation;
                if (score > bestScore) {
                    best = i;
                    bestScore = score;
                }
            }
            if (best >= 0) {
                used[best] = true;
                result[t] = new Swatch(colors[best]);
            }
        }
        return result;
    }

    private static int bucketColor(int key) {
        int r = (key >> 10) & 31, g = (key >> 5) & 31, b = key & 31;
        return Color.rgb(r << 3 | r >> 2, g << 3 | g >> 2, b << 3 | b >> 2);
    }

    private static boolean isFiltered(int color) {
        float[] hsl = hsl(color);
        boolean nearRedILine = hsl[0] >= 10f && hsl[0] <= 37f && hsl[1] <= 0.82f;
        return hsl[2] <= 0.05f || hsl[2] >= 0.95f || nearRedILine;
    }

    /** Hue in degrees, saturation and lightness in 0..1. */
    private static float[] hsl(int color) {
        float r = Color.red(color) / 255f, g = Color.green(color) / 255f, b = Color.blue(color) / 255f;
        float max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        float l = (max + min) / 2f, d = max - min;
        if (d == 0f) {
            return new float[] {0f, 0f, l};
        }
        float s = d / (1f - Math.abs(2f * l - 1f));
        float h = max == r ? ((g - b) / d) % 6f : max == g ? (b - r) / d + 2f : (r - g) / d + 4f;
        h *= 60f;
        if (h < 0f) {
            h += 360f;
        }
        return new float[] {h, Math.min(s, 1f), l};
    }

    /** Relative luminance (WCAG) of an opaque colour. */
    private static double luminance(int color) {
        double[] c = {Color.red(color) / 255.0, Color.green(color) / 255.0, Color.blue(color) / 255.0};
        for (int i = 0; i < 3; i++) {
            c[i] = c[i] <= 0.03928 ? c[i] / 12.92 : Math.pow((c[i] + 0.055) / 1.055, 2.4);
        }
        return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
    }
}
