// Stand-in for Google Mobile Ads (play-services-ads) AdRequest and its Builder (a_2) under their obfuscated
// names: an empty request; serves no ads, calls no network. com.google.android.gms.ads.AdRequest is the real name.
package i3;

import com.google.android.gms.ads.AdRequest;

public class d_2 extends AdRequest {

    public d_2(a_2 builder) {
        super(builder);
    }

    /** AdRequest.Builder. */
    public static class a_2 extends AdRequest.Builder {
        public a_2() {
        }
    }
}
