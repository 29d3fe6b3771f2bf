// Stand-in for Google Mobile Ads (play-services-ads) legacy MediationAdRequest: keeps the targeting values; serves no ads.
package g3;

import android.location.Location;

import java.util.Date;
import java.util.Set;

import f3.b_2;

public class a_2 {
    public final Date birthday;
    public final b_2 gender;
    public final Set<String> keywords;
    public final boolean testing;
    public final Location location;

    public a_2(Date birthday, b_2 gender, Set<String> keywords, boolean testing, Location location) {
        this.birthday = birthday;
        this.gender = gender;
        this.keywords = keywords;
        this.testing = testing;
        this.location = location;
    }
}
