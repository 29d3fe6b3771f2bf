// Stand-in for Google Mobile Ads (play-services-ads) MediationAdConfiguration: takes the request's values and
// keeps none (nothing reads them); serves no ads.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class MediationAdConfiguration {
    public MediationAdConfiguration(Context context, String response, Bundle parameters, Bundle extras,
            boolean testing, Location location, int childTreatment, int underAgeTreatment,
            String contentRating, String watermark) {
    }
}
