// Stand-in for Google Mobile Ads (play-services-ads) client utility, compile-level: AdsUtil, its only
// caller, runs in no job here.
package h4;

import android.content.Context;

public class c30 {

    /** The hashed device id for the test-device hint; there is none here. */
    public static String l(Context context) {
        return null;
    }
}
