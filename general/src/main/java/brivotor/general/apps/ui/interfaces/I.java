package brivotor.general.apps.ui.interfaces;

import brivotor.general.apps.ui.widget.Ads.AdsView;

public interface I {

    /**
     * How an ad view's load ended; onAdsSuccess gets the code of its size.
     */
    interface AdStatusListener {
        void onAdsSuccess(int code);

        void onAdsError(String message);
    }

    /**
     * An emptied ad view came back on screen and wants to load again.
     */
    interface AdResultListener {
        void onLoad(AdsView adsView);
    }
}
