// Stand-in for the Google Mobile Ads SDK 20+ API (play-services-ads-api is not served): only the members this project calls.
package com.google.android.gms.ads;

/**
 * Why an ad did not load.
 */
public final class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LoadAdError: " + message;
    }
}
