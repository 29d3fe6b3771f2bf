// Stand-in for Google Mobile Ads (play-services-ads) AdRequest and its Builder: an empty request; serves no ads,
// calls no network. i3.d_2 (with i3.d_2.a_2 as the Builder) is the same request under its obfuscated name.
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
