// Stand-in for Google Mobile Ads (play-services-ads) internal service holder: B.g reports exceptions (to logcat only, no network).
package n3;

import util.AdLogger;

public final class n_2 {
    public static final n_2 B = new n_2();

    public final ExceptionReporter g = new ExceptionReporter();

    public static final class ExceptionReporter {
        public void e(Throwable error, String where) {
            AdLogger.log(where, error);
        }
    }
}
