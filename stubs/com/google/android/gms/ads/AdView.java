// Stand-in for Google Mobile Ads (play-services-ads) AdView: an empty banner frame; serves no ads, calls no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** There is no ad server, so the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
