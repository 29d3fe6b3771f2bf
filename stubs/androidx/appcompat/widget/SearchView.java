// Stand-in for AndroidX AppCompat's SearchView (androidx.appcompat:appcompat): the platform SearchView
// (made by the menu inflater from android:actionViewClass with a Context, or inflated from XML).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SearchView extends android.widget.SearchView {
    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
