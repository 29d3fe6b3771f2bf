package data.room;

import android.content.Context;

/**
 * PlaybackQueue under the name SearchActivity uses.
 */
public class f_2 extends PlaybackQueue {
    public static f_2 a(Context context) {
        return (f_2) getInstance(context);
    }
}
