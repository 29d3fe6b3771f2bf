// Stand-in for Google Mobile Ads (play-services-ads) AdListener: no events are ever delivered.
package com.google.android.gms.ads;

public abstract class AdListener {
}
