// Stand-in for Material Components MaterialResources.getColorStateList: the colour (or colour list) at an index of a TypedArray.
package i5;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public final class c_2 {
    public static ColorStateList a(Context context, TypedArray attributes, int index) {
        return attributes.getColorStateList(index);
    }
}
