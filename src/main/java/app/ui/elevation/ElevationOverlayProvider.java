package app.ui.elevation;

import android.content.Context;

import com.ralnerio.playmusic.R;

import i5.b_2;

import k0.e_2;

public class ElevationOverlayProvider {

    public final float displayDensity;
    public final int overlayColor;
    public final int surfaceColor;
    public final boolean enabled;

    /**
     * All fields are final and read once from the given context, so later theme or density changes
     * are not picked up.
     */
    public ElevationOverlayProvider(Context context) {
        this.enabled = b_2.b(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = e_2.a(context, R.attr.elevationOverlayColor, 0);
        this.surfaceColor = e_2.a(context, R.attr.colorSurface, 0);
        this.displayDensity = context.getResources().getDisplayMetrics().density;
    }
}
