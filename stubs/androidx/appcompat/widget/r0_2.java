// Stand-in for AndroidX AppCompat's PopupMenu under its obfuscated name r0_2 (androidx.appcompat:appcompat): a_2 = PopupMenu.OnMenuItemClickListener.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;

public class r0_2 extends PopupMenu {
    public r0_2(Context context, View anchor) {
        super(context, anchor);
    }

    /** Obfuscated name of PopupMenu.OnMenuItemClickListener. */
    public interface a_2 extends PopupMenu.OnMenuItemClickListener {
    }
}
