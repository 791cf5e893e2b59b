// Stand-in for the Google Mobile Ads SDK 20+ API (play-services-ads-api is not served): only the members this project calls.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.LoadAdError;

/**
 * Hears how the load of an interstitial ended; both callbacks arrive on the main thread.
 */
public abstract class AdManagerInterstitialAdLoadCallback {
    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
