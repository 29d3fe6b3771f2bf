// Stand-in for AndroidX AppCompat's PopupMenu (androidx.appcompat:appcompat): wraps the framework android.widget.PopupMenu.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.Menu;
import android.view.View;

/**
 * The listener is handed to the framework menu as it is (the AndroidX listener type extends the
 * framework one), so the framework menu calls the very object the caller set.
 */
public class PopupMenu {
    private final android.widget.PopupMenu popup;

    public PopupMenu(Context context, View anchor) {
        popup = new android.widget.PopupMenu(context, anchor);
    }

    public Menu getMenu() {
        return popup.getMenu();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        popup.setOnMenuItemClickListener(listener);
    }

    public void show() {
        popup.show();
    }

    /** boolean onMenuItemClick(MenuItem item), inherited from the framework listener. */
    public interface OnMenuItemClickListener extends android.widget.PopupMenu.OnMenuItemClickListener {
    }
}
