// Stand-in for Google Mobile Ads (play-services-ads) internal logger under another name; same as util.AdLogger.
package logging;

import util.AdLogger;

public class LogUtil extends AdLogger {
}
