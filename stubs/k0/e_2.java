// Stand-in for Material Components MaterialColors: theme colour lookup (a, b) and layering a colour over another (c).
package k0;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public final class e_2 {

    /** The theme's colour for attr, or defaultColor when the theme does not set it. */
    public static int a(Context context, int attr, int defaultColor) {
        Integer color = resolve(context, attr);
        return color != null ? color : defaultColor;
    }

    /** The colour for attr in the view's theme; throws when the theme does not set it. */
    public static int b(View view, int attr) {
        Integer color = resolve(view.getContext(), attr);
        if (color == null) {
            throw new IllegalArgumentException(
                    "The theme of " + view.getClass().getSimpleName() + " does not set attribute 0x"
                            + Integer.toHexString(attr));
        }
        return color;
    }

    /** overlayColor, with its alpha scaled by overlayAlpha, drawn over backgroundColor. */
    public static int c(int backgroundColor, int overlayColor, float overlayAlpha) {
        float top = Color.alpha(overlayColor) / 255f * overlayAlpha;
        float bottom = Color.alpha(backgroundColor) / 255f;
        float alpha = top + bottom * (1 - top);
        if (alpha == 0) {
            return Color.TRANSPARENT;
        }
        return Color.argb(Math.round(alpha * 255),
                mix(Color.red(overlayColor), Color.red(backgroundColor), top, bottom, alpha),
                mix(Color.green(overlayColor), Color.green(backgroundColor), top, bottom, alpha),
                mix(Color.blue(overlayColor), Color.blue(backgroundColor), top, bottom, alpha));
    }

    private static int mix(int over, int under, float top, float bottom, float alpha) {
        return Math.round((over * top + under * bottom * (1 - top)) / alpha);
    }

    private static Integer resolve(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return null;
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        if (value.resourceId != 0) {
            return context.getColor(value.resourceId);
        }
        return null;
    }
}
