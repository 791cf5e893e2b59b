/*
 * A horizontally centered container that creates, sizes and loads one ad view in its constructor.
 * The flag picks a personalized request or a non-personalized one.
 */
package com.renterix.turquazreklam;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

/**
 * A banner slot: holds one PublisherAdView of the given size and unit, centered, and loads it
 * right away.
 */
public class RenterixBannerAds extends LinearLayout {

    public RenterixBannerAds(Activity activity, AdSize adSize, String adUnitId, boolean personlastedAds) {
        super(activity);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // Size and unit id are set before loadAd, as the ads library requires.
        PublisherAdView adView = new PublisherAdView(activity);
        adView.setAdSizes(adSize);
        adView.setAdUnitId(adUnitId);
        addView(adView);

        PublisherAdRequest request;
        // True sends a plain request; false adds the extras bundle for the AdMob adapter.
        if (personlastedAds) {
            request = new PublisherAdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            // "npa"=1 asks for non-personalized ads.
            extras.putString("npa", "1");
            request = new PublisherAdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        // Loading starts during construction, before this container is added to any parent.
        adView.loadAd(request);
    }
}
