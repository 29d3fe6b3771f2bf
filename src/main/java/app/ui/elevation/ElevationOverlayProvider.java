/*
 * Reads theme values once, in the constructor, into final fields: whether elevation overlays are
 * on (default false), the overlay and surface colors (default 0 when unset), and the display
 * density.
 */
package app.ui.elevation;

import android.content.Context;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;
import com.ralnerio.playmusic.R;

public class ElevationOverlayProvider {

    public final float displayDensity;
    public final int overlayColor;
    public final int surfaceColor;
    public final boolean enabled;

    public ElevationOverlayProvider(Context context) {
        this.enabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        // Density is pixels per dp, so 2.0 means 1dp is 2 pixels.
        this.displayDensity = context.getResources().getDisplayMetrics().density;
    }
}
