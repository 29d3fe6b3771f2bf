// Stand-in for AndroidX RecyclerView's LinearLayoutManager (androidx.recyclerview:recyclerview): tells RecyclerView which way to stack the rows.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    final int orientation;
    final boolean reverseLayout;

    /** Vertical, first item at the top. */
    public LinearLayoutManager(Context context) {
        this(RecyclerView.VERTICAL, false);
    }

    /** orientation is RecyclerView.VERTICAL or HORIZONTAL; reverseLayout puts the first item last. */
    public LinearLayoutManager(int orientation, boolean reverseLayout) {
        if (orientation != RecyclerView.HORIZONTAL && orientation != RecyclerView.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation: " + orientation);
        }
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }
}
