package brivotor.general.apps.ui.interfaces;

/**
 * How a banner's load ended; onAdsSuccess gets the code of its size.
 */
public interface AdsListener {
    void onAdsSuccess(int code);

    void onAdsError(String message);
}
