// Stand-in for Google Mobile Ads (play-services-ads) InitializationStatus: carries no adapter states.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
