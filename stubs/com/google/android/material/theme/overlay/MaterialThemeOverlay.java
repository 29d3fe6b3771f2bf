// Stand-in for Material Components MaterialThemeOverlay.wrap: no theme overlay attribute exists here, so the context is returned as is.
package com.google.android.material.theme.overlay;

import android.content.Context;
import android.util.AttributeSet;

public final class MaterialThemeOverlay {
    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return context;
    }
}
