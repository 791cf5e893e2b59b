/*
 * Carries a single video-with-URL model as a VIDEO_WITH_URL-typed API response, built either from
 * a fetched model or from a Throwable.
 */
package tr.welvonor.exchange.response;

import tr.welvonor.exchange.base.ApiResponse;
import tr.welvonor.exchange.model.VideoWithUrlModel;

public class VideoWithUrlResponse extends ApiResponse {
    public static final Type type = Type.VIDEO_WITH_URL;

    private VideoWithUrlModel response;

    public VideoWithUrlResponse(VideoWithUrlModel listResponse, int requestCode, boolean isSuccess) {
        super(type, requestCode, isSuccess);

        this.response = listResponse;
    }

    /**
     * The model stays null, so getVideoModel returns null.
     */
    public VideoWithUrlResponse(Throwable t) {
        super(type, t);
    }

    public VideoWithUrlModel getVideoModel() {
        return response;
    }
}
