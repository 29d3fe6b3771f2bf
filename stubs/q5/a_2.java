// Stand-in for Material Components MaterialThemeOverlay.wrap: no theme overlay attribute exists here, so the context is returned as is.
package q5;

import android.content.Context;
import android.util.AttributeSet;

public final class a_2 {
    public static Context a(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return context;
    }
}
