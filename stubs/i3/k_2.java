// Stand-in for Google Mobile Ads (play-services-ads) MobileAds.initialize: nothing to set up, calls no network.
package i3;

import android.content.Context;

import m3.b_2;
import m3.c_2;

public class k_2 {

    /** initialize: reports completion to the listener at once. */
    public static void a(Context context, c_2 listener) {
        if (listener != null) {
            listener.a(new b_2());
        }
    }
}
