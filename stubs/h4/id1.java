// Stand-in for Google Mobile Ads (play-services-ads) feature flag read by AdsUtil.isAdsDisabled; always on here (ads still serve nothing).
package h4;

public final class id1 {
    public static boolean a() {
        return true;
    }
}
