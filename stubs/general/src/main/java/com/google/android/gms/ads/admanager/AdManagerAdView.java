// Stand-in for the Google Mobile Ads SDK 20+ API (play-services-ads-api is not served): only the members this project calls.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

/**
 * A banner slot. No ad service is reached: a load fills the slot with a grey placeholder of the
 * first ad size (in dp) reading "AD WxH", then reports onAdLoaded through a post to the main
 * looper. A missing ad unit id or a size without area reports onAdFailedToLoad instead.
 */
public class AdManagerAdView extends FrameLayout {
    private static final String TAG = "AdManagerAdView";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdSize[] adSizes = new AdSize[0];
    private String adUnitId;
    private AdListener adListener;
    private AdManagerAdRequest lastRequest;
    private boolean paused;
    private boolean destroyed;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes.clone();
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdManagerAdRequest request) {
        lastRequest = request;
        final AdSize size = adSizes.length > 0 ? adSizes[0] : null;
        final String error;
        if (adUnitId == null || adUnitId.isEmpty()) {
            error = "no ad unit id";
        } else if (size == null || size.getWidth() <= 0 || size.getHeight() <= 0) {
            error = "invalid ad size " + size;
        } else {
            error = null;
        }
        Log.d(TAG, "loadAd " + adUnitId + " " + size + " " + request + (error == null ? "" : ": " + error));
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            if (error == null) {
                showPlaceholder(size);
            }
            AdListener listener = adListener;
            if (listener == null) {
                return;
            }
            if (error == null) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(new LoadAdError(error));
            }
        });
    }

    private void showPlaceholder(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        TextView placeholder = new TextView(getContext());
        placeholder.setText("AD " + size);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setBackgroundColor(Color.LTGRAY);
        removeAllViews();
        addView(placeholder, new LayoutParams(Math.round(size.getWidth() * density), Math.round(size.getHeight() * density)));
    }

    /** The request of the last loadAd call, or null. */
    public AdManagerAdRequest getLastRequest() {
        return lastRequest;
    }

    public void pause() {
        paused = true;
        Log.d(TAG, "pause " + adUnitId);
    }

    public void resume() {
        paused = false;
        Log.d(TAG, "resume " + adUnitId);
    }

    public boolean isPaused() {
        return paused;
    }

    /** Drops the placeholder and the listener; a load still pending reports nothing. */
    public void destroy() {
        destroyed = true;
        adListener = null;
        mainHandler.removeCallbacksAndMessages(null);
        removeAllViews();
        Log.d(TAG, "destroy " + adUnitId);
    }
}
