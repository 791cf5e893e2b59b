// Stand-in for the Google Mobile Ads SDK 20+ API (play-services-ads-api is not served): only the members this project calls.
package com.google.ads.mediation.admob;

/**
 * The AdMob network; the project uses it only as the key of a request's network extras.
 */
public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
