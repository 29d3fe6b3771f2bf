/*
 * Carries the context, server response, parameter and extras bundles, test flag, location, child
 * and under-age treatment, content rating and watermark of a mediation request up to
 * MediationAdConfiguration, adding no state of its own.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import internal.AdOptions;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class MediationAdRequest extends MediationAdConfiguration {
    public MediationAdRequest(Context context, String response, Bundle parameters, Bundle extras, boolean testing,
            Location location, int childTreatment, int underAgeTreatment, String contentRating, String watermark,
            AdOptions options) {
        super(context, response, parameters, extras, testing, location, childTreatment, underAgeTreatment,
                contentRating, watermark);
    }
}
