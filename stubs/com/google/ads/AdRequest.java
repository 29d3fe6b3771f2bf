// Stand-in for Google Mobile Ads (play-services-ads) legacy mediation AdRequest: its ErrorCode enum (AdsUtil maps
// its ordinals to codes) and Gender enum.
package com.google.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public enum ErrorCode {
        INVALID_REQUEST,
        NO_FILL,
        NETWORK_ERROR,
        INTERNAL_ERROR
    }

    public enum Gender {
        MALE,
        FEMALE,
        UNKNOWN
    }
}
