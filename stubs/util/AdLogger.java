// Stand-in for Google Mobile Ads (play-services-ads) internal logger: writes to logcat under "Ads".
package util;

import android.util.Log;

public class AdLogger {
    public static final String TAG = "Ads";

    public static void log(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
