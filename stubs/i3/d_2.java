// Stand-in for Google Mobile Ads (play-services-ads) AdRequest and its Builder (a_2): an empty request; serves no ads, calls no network.
package i3;

public class d_2 {

    public d_2(a_2 builder) {
    }

    /** AdRequest.Builder. */
    public static class a_2 {
        public a_2() {
        }
    }
}
