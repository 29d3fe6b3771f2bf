// Stand-in for Google Mobile Ads (play-services-ads) legacy MediationAdRequest: keeps the targeting values; serves no ads.
package com.google.ads.mediation;

import android.location.Location;

import java.util.Date;
import java.util.Set;

import com.google.ads.AdRequest;

public class MediationAdRequest {
    public final Date birthday;
    public final AdRequest.Gender gender;
    public final Set<String> keywords;
    public final boolean testing;
    public final Location location;

    public MediationAdRequest(Date birthday, AdRequest.Gender gender, Set<String> keywords, boolean testing, Location location) {
        this.birthday = birthday;
        this.gender = gender;
        this.keywords = keywords;
        this.testing = testing;
        this.location = location;
    }
}
