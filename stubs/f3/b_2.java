// Stand-in for Google Mobile Ads (play-services-ads) legacy mediation AdRequest.Gender enum.
package f3;

public enum b_2 {
    MALE,
    FEMALE,
    UNKNOWN
}
