// Stand-in for Glide's Util (com.github.bumptech.glide:glide, util.Util): the dimension check SimpleTarget makes.
package com.bumptech.glide.util;

public final class Util {
    private Util() {
    }

    /** True when both sizes are positive or Integer.MIN_VALUE (Target.SIZE_ORIGINAL). */
    public static boolean isValidDimensions(int width, int height) {
        return isValidDimension(width) && isValidDimension(height);
    }

    private static boolean isValidDimension(int size) {
        return size > 0 || size == Integer.MIN_VALUE;
    }
}
