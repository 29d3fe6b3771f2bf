// Stand-in for Google Mobile Ads (play-services-ads) legacy MediationAdRequest: takes the targeting values and
// keeps none (nothing reads them); serves no ads.
package com.google.ads.mediation;

import android.location.Location;

import java.util.Date;
import java.util.Set;

import com.google.ads.AdRequest;

public class MediationAdRequest {
    public MediationAdRequest(Date birthday, AdRequest.Gender gender, Set<String> keywords, boolean testing, Location location) {
    }
}
