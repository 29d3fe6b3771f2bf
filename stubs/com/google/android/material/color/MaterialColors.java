// Stand-in for Material Components MaterialColors, compile-level: its callers (TintedCheckBox,
// ElevationOverlayProvider) run in no job here.
package com.google.android.material.color;

import android.content.Context;
import android.view.View;

public final class MaterialColors {

    /** The theme's colour for attr, or defaultColor; here always defaultColor. */
    public static int getColor(Context context, int attr, int defaultColor) {
        return defaultColor;
    }

    /** The colour for attr in the view's theme; here none is looked up. */
    public static int getColor(View view, int attr) {
        return 0;
    }

    /** overlayColor layered over backgroundColor; here the overlay alone. */
    public static int layer(int backgroundColor, int overlayColor, float overlayAlpha) {
        return overlayColor;
    }
}
