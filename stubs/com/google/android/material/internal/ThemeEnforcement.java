// Stand-in for Material Components ThemeEnforcement.obtainStyledAttributes: plain obtainStyledAttributes, no theme checks.
package com.google.android.material.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class ThemeEnforcement {
    public static TypedArray obtainStyledAttributes(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr,
            int defStyleRes) {
        // No theme check here; the library's version throws when the context's theme is not an
        // AppCompat one.
        return context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes);
    }
}
