/*
 * Static ad helpers: read the app-wide ads model, load an interstitial and show it as soon as it
 * arrives, choose how often ads appear in feeds, and map video types to stream categories.
 * showGoogleInterstital is asynchronous: it picks the ad unit from the homepage flag, starts the
 * request, and the listener shows the ad from onAdLoaded. getFrequency uses fixed values on
 * tablets and the shared ATVApp.adsModelDB on phones.
 */
package tr.welvonor.ad;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import tr.welvonor.ATVApp;
import tr.welvonor.exchange.model.VideoModel;
import tr.welvonor.exchange.model.ads.AdsModelDB;
import tr.welvonor.util.Utils;

public class AdsUtils {

    public static AdsModelDB getAdsModelDB() {
        return ATVApp.adsModelDB;
    }

    /**
     * Each call builds a new interstitial. If loading fails, onAdLoaded never runs and nothing is
     * shown. The homepage flag is unboxed, so it must not be null.
     */
    public static void showGoogleInterstital(Activity activity, Boolean homepage) {

        final PublisherInterstitialAd mPublisherInterstitialAd = new PublisherInterstitialAd(activity);
        if (homepage) {
            mPublisherInterstitialAd.setAdUnitId(Utils.HOMEPAGE_INTERSTITIAL);
        } else {
            mPublisherInterstitialAd.setAdUnitId(Utils.OTHER_INTERSTITIAL);
        }

        mPublisherInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Utils.atvLog("onAdLoaded()");
                // The ad is shown from the load callback, so it appears only after the request
                // started by loadAd below completes.
                mPublisherInterstitialAd.show();
            }
        });

        PublisherAdRequest adRequest = (new PublisherAdRequest.Builder())
                .addTestDevice(Utils.TEST_DEVICE)
                .build();

        mPublisherInterstitialAd.loadAd(adRequest);
    }

    /*
    * ad frequency: fixed on tablets, taken from the ads model otherwise
    * */
    public static int getFrequency(Boolean homepage) {

        // Tablets get 5 on the homepage and 6 elsewhere. Phones read the feed rectangle frequency,
        // so ATVApp.adsModelDB and its nested type list must already be loaded.
        if (ATVApp.isTablet()) {
            if (homepage) {
                return 5;
            } else {
                return 6;
            }
        } else {

            return ATVApp.adsModelDB
                    .getTypeList()
                    .getFeedRectangle()
                    .getFrequency();

        }
    }

    public static enum StreamType {
        TV_SERIES, TEASER, PROGRAM, LIVE;

        /**
         * BOLUM maps to TV_SERIES, FRAGMAN and OZEL_VIDEO both map to TEASER, and every other
         * value falls to LIVE. PROGRAM is never returned here.
         */
        public static StreamType generateFromVideoType(VideoModel.VideoType videoType) {

            switch (videoType) {
                case BOLUM:
                    return StreamType.TV_SERIES;

                case FRAGMAN:
                    return StreamType.TEASER;

                case OZEL_VIDEO:
                    return StreamType.TEASER;

                default:
                    return StreamType.LIVE;
            }

        }

        public boolean isLive() {
            return LIVE.equals(this);
        }

    }
}
