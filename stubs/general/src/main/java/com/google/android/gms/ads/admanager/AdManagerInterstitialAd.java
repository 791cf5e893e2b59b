// Stand-in for the Google Mobile Ads SDK 20+ API (play-services-ads-api is not served): only the members this project calls.
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * A full-screen ad. No ad service is reached: load reports, through a post to the main looper, an
 * ad for any ad unit id (onAdFailedToLoad without one); show puts a full-screen placeholder
 * reading "AD interstitial" over the activity, which a tap or back closes.
 */
public final class AdManagerInterstitialAd {
    private static final String TAG = "AdManagerInterstitial";

    private final String adUnitId;
    private final AdManagerAdRequest request;
    private FullScreenContentCallback fullScreenContentCallback;

    private AdManagerInterstitialAd(String adUnitId, AdManagerAdRequest request) {
        this.adUnitId = adUnitId;
        this.request = request;
    }

    public static void load(Context context, String adUnitId, AdManagerAdRequest request, AdManagerInterstitialAdLoadCallback loadCallback) {
        Log.d(TAG, "load " + adUnitId + " " + request);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError("no ad unit id"));
            } else {
                loadCallback.onAdLoaded(new AdManagerInterstitialAd(adUnitId, request));
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** The request the ad was loaded with. */
    public AdManagerAdRequest getRequest() {
        return request;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public void show(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView placeholder = new TextView(activity);
        placeholder.setText("AD interstitial");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setOnClickListener(view -> dialog.dismiss());
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(d -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdDismissedFullScreenContent();
            }
        });
        Log.d(TAG, "show " + adUnitId);
        dialog.show();
    }
}
