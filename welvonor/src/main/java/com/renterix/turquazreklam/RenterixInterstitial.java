/*
 * Wraps one Ad Manager interstitial that is shown at most once per configured number of minutes.
 * The time of the last show is kept in SharedPreferences as a ddMMyyyyHHmmss string.
 * getWhenMinuteTime returns the milliseconds since that stored time, and show compares this with
 * the interval before it displays the ad and stores the time again. The ad loads on construction
 * and reloads with the same request each time it closes, so a later show can find one ready.
 */
package com.renterix.turquazreklam;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RenterixInterstitial {
    private PublisherInterstitialAd mPublisherInterstitialAd;
    PublisherAdRequest request;
    private Context context;
    private int whenMinuteTime;  //kaç dkada bir geçiş reklam gösterimi olsun

    public RenterixInterstitial(Context context, String adId, int whenMinuteTime , boolean personlastedAds) {
        this.whenMinuteTime = whenMinuteTime;
        this.context = context;
        mPublisherInterstitialAd = new PublisherInterstitialAd(context);
        mPublisherInterstitialAd.setAdUnitId(adId);
        // When personalised ads are off, the npa=1 network extra asks AdMob for non-personalised
        // ads; the request is kept in a field so onAdClosed can reuse it.
        if (personlastedAds) {
            request = new PublisherAdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            request = new PublisherAdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        mPublisherInterstitialAd.loadAd(request);
        mPublisherInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {}

            @Override
            public void onAdClosed() {
                mPublisherInterstitialAd.loadAd(request);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {}

            @Override
            public void onAdLeftApplication() {}

            @Override
            public void onAdOpened() {}
        });
        // Stores now on the first run, so the first ad waits a full interval after the first
        // construction rather than showing at once.
        getWhenMinuteTime();
    }

    public void show(){
        long time =  getWhenMinuteTime();
        // An ad must be loaded and more than whenMinuteTime minutes must have passed; with 5, for
        // example, the elapsed time must exceed 300000 ms.
        if (mPublisherInterstitialAd.isLoaded() && (time>(this.whenMinuteTime*60000))){
            mPublisherInterstitialAd.show();
            SharedPreferences preferences = context.getSharedPreferences("RenterixInterstitial", Context.MODE_PRIVATE);
            String pattern = "ddMMyyyyHHmmss";
            String dateInString = new SimpleDateFormat(pattern).format(new Date());
            preferences.edit().putString("whenMinuteTime", dateInString).apply();
            Log.d("<*>DK", "The interstitial show now -> time:"+time);
        }
        else {
            Log.d("<*>DK", "The interstitial wasn't loaded yet. -> time:"+time);
        }
    }

    /**
     * Stores the current time if nothing is stored yet, then returns now minus the stored time in
     * milliseconds. A stored string that cannot be parsed yields 1, which is below any positive
     * interval, so show will not display the ad.
     */
    public long getWhenMinuteTime(){
        SharedPreferences preferences = context.getSharedPreferences("RenterixInterstitial", Context.MODE_PRIVATE);
        String whenMinuteTime = preferences.getString("whenMinuteTime",null);
        if(whenMinuteTime==null){
            String pattern = "ddMMyyyyHHmmss";
            String dateInString = new SimpleDateFormat(pattern).format(new Date());
            preferences.edit().putString("whenMinuteTime", dateInString).apply();
            // apply updates the in-memory preferences at once, so this read gets back the string
            // just written.
            whenMinuteTime = preferences.getString("whenMinuteTime",null);
        }
        long minuteTime =0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmss");
            Date firstDate = sdf.parse(whenMinuteTime);
            Date secondDate = new Date();
            minuteTime = firstDate.getTime();
            minuteTime= secondDate.getTime()-minuteTime;
        } catch (Exception ex){
            minuteTime = 1;
        }
        return minuteTime ;
    }
}
