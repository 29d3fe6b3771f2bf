// Stand-in for AndroidX AppCompat's Toolbar (androidx.appcompat:appcompat): the platform Toolbar, which the
// activity makes its action bar.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
