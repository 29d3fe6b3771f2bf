// Stand-in for Google Mobile Ads (play-services-ads) MediationAdConfiguration: keeps the request's values; serves no ads.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class MediationAdConfiguration {
    public final Context context;
    public final String response;
    public final Bundle parameters;
    public final Bundle extras;
    public final boolean testing;
    public final Location location;
    public final int childTreatment;
    public final int underAgeTreatment;
    public final String contentRating;
    public final String watermark;

    public MediationAdConfiguration(Context context, String response, Bundle parameters, Bundle extras,
            boolean testing, Location location, int childTreatment, int underAgeTreatment,
            String contentRating, String watermark) {
        this.context = context;
        this.response = response;
        this.parameters = parameters;
        this.extras = extras;
        this.testing = testing;
        this.location = location;
        this.childTreatment = childTreatment;
        this.underAgeTreatment = underAgeTreatment;
        this.contentRating = contentRating;
        this.watermark = watermark;
    }
}
