// Stand-in for the Google Mobile Ads SDK 20+ API (play-services-ads-api is not served): only the members this project calls.
package com.google.android.gms.ads;

/**
 * Hears about a full-screen ad on screen; arrives on the main thread.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
