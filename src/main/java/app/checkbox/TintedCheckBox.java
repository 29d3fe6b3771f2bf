/*
 * A checkbox that wraps its context in a Material theme overlay and reads two Material checkbox
 * attributes: index 0, if present, becomes the button tint, and index 1 becomes
 * useMaterialThemeColors. When that flag is set and the button has no tint when attached, or when
 * setUseMaterialThemeColors(true) is called, the button is tinted from a state list built from the
 * theme's activated, surface and on-surface colors. That list is built on first use and then
 * cached in materialTintList.
 */
package app.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import com.ralnerio.playmusic.R;

/**
 * A top-level component for displaying checkbox component
 */
public class TintedCheckBox extends AppCompatCheckBox {

    /**
     * Rows are matched in order, and a negative attribute means that state must be absent. Each
     * row's index is also the index of its color in getMaterialThemeColorsTintList, so the two
     * must stay aligned.
     */
    public static final int[][] CHECK_STATES = new int[][]{
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };


    public ColorStateList materialTintList;

    public boolean useMaterialThemeColors;

    public TintedCheckBox(Context context, AttributeSet attrs) {
        super(MaterialThemeOverlay.wrap(context, attrs, R.attr.checkboxStyle, R.style.Widget_MaterialComponents_CompoundButton_CheckBox),
                attrs, R.attr.checkboxStyle);

        // getContext() returns the overlay-wrapped context given to super, so attributes resolve
        // against the Material theme and not the raw constructor argument.
        Context localContext = getContext();
        TypedArray typedArray =
                ThemeEnforcement.obtainStyledAttributes(
                        localContext,
                        attrs,
                        com.google.android.material.R.styleable.MaterialCheckBox,
                        R.attr.checkboxStyle,
                        R.style.Widget_MaterialComponents_CompoundButton_CheckBox);

        if (typedArray.hasValue(0)) {
            setButtonTintList(MaterialResources.getColorStateList(localContext, typedArray, 0));
        }
        this.useMaterialThemeColors = typedArray.getBoolean(1, false);
        typedArray.recycle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A tint already taken from attribute 0 is left in place; only an untinted button gets the
        // theme colors.
        if (useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Changes default tint of CheckBox to theme color
     *
     * @param useMaterialThemeColors true if material theme colors must be applied to widget
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Passing false clears the tint to null; it does not restore attribute 0's tint.
        setButtonTintList(useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }


    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialTintList == null) {
            int[] colors = new int[CHECK_STATES.length];

            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);

            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1);
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54F);
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);

            materialTintList = new ColorStateList(CHECK_STATES, colors);
        }
        return materialTintList;
    }
}
