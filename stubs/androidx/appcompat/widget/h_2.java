// Stand-in for AndroidX AppCompat's AppCompatCheckBox under its obfuscated name h_2 (androidx.appcompat:appcompat): extends
// AppCompatCheckBox, the real name.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class h_2 extends AppCompatCheckBox {
    public h_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
