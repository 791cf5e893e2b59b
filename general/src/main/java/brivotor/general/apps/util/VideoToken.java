package brivotor.general.apps.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Makes the tokenized address of a video: the URL with the device's Android ID as a query
 * parameter. The result goes to the listener on the main thread.
 */
public class VideoToken {
    /** Query parameter that carries the Android ID. */
    static final String PARAM_DEVICE_ID = "did";

    private String tokenUrl;

    public VideoToken getVideoToken(String url, Context context) {
        tokenUrl = url + (url.contains("?") ? "&" : "?") + PARAM_DEVICE_ID + "=" + GlobalMethods.getAndroidID(context);
        return this;
    }

    /**
     * The listener gets the token URL on the main thread, after the caller's current step.
     */
    public void setVideoComplated(OnVideoComplated onVideoComplated) {
        String url = tokenUrl;
        new Handler(Looper.getMainLooper()).post(() -> onVideoComplated.onComplated(url));
    }

    public interface OnVideoComplated {
        void onComplated(String tokenUrl);
    }
}
