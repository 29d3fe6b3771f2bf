// Stand-in for Google Mobile Ads (play-services-ads) internal logger under another name (h = info, b = error); builds on util.AdLogger.
package z;

import android.util.Log;

import util.AdLogger;

public class g_2 extends AdLogger {

    public static void h(String message) {
        Log.i(TAG, message);
    }

    public static void b(String message, Throwable error) {
        log(message, error);
    }
}
