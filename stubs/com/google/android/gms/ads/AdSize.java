// Stand-in for Google Mobile Ads (play-services-ads) AdSize: a width and height in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int widthDp;
    private final int heightDp;

    public AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** Height in pixels for the context's display density. */
    public int getHeightInPixels(Context context) {
        return toPx(context, heightDp);
    }

    /** Width in pixels for the context's display density. */
    public int getWidthInPixels(Context context) {
        return toPx(context, widthDp);
    }

    private static int toPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
