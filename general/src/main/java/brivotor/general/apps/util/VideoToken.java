package brivotor.general.apps.util;

import android.content.Context;

public class VideoToken {
    private OnVideoComplated onVideoComplated;

    public VideoToken getVideoToken(String url, Context context) {
        return this;
    }

    public void setVideoComplated(OnVideoComplated onVideoComplated) {
        this.onVideoComplated = onVideoComplated;
    }

    public interface OnVideoComplated {
        void onComplated(String tokenUrl);
    }
}
