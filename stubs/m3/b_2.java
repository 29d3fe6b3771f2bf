// Stand-in for Google Mobile Ads (play-services-ads) InitializationStatus: carries no adapter states.
package m3;

public final class b_2 {
}
