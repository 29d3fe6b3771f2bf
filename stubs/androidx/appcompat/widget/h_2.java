// Stand-in for AndroidX AppCompat's AppCompatCheckBox under its obfuscated name h_2 (androidx.appcompat:appcompat): the framework CheckBox.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class h_2 extends CheckBox {
    public h_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
