// Stand-in for Google Mobile Ads (play-services-ads) legacy mediation AdRequest.ErrorCode enum (AdsUtil maps its ordinals to codes).
package f3;

public enum a_2 {
    INVALID_REQUEST,
    NO_FILL,
    NETWORK_ERROR,
    INTERNAL_ERROR
}
