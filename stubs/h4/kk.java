// Stand-in for Google Mobile Ads (play-services-ads) ad request parcel: the targeting fields AdsUtil reads.
package h4;

import android.location.Location;

import java.util.Collection;

public class kk {
    /** Birthday, epoch milliseconds. */
    public long f;
    /** Gender code: 1 male, 2 female, anything else unknown. */
    public int h;
    /** Keywords, or null. */
    public Collection<String> i;
    public Location o;
}
