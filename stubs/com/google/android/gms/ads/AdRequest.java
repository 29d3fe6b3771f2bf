// Stand-in for Google Mobile Ads (play-services-ads) AdRequest and its Builder: an empty request; serves no ads,
// calls no network.
package com.google.android.gms.ads;

public class AdRequest {

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
