// Stand-in for Google Mobile Ads (play-services-ads) client singleton; f.a is the client utility.
package h4;

public final class el {
    public static final el f = new el();

    public final c30 a = new c30();
}
