/*
 * Carries a list of video models as a VIDEO-typed API response, tagged with the video type that
 * was requested.
 */
package tr.welvonor.exchange.response;

import java.util.List;

import tr.welvonor.exchange.base.ApiResponse;
import tr.welvonor.exchange.model.VideoModel;

public class VideoResponse extends ApiResponse {
    public static final Type type = Type.VIDEO;

    private VideoModel.VideoType videoType;
    private List<VideoModel> response;

    public VideoResponse(List<VideoModel> list, VideoModel.VideoType videoType, int requestCode, boolean isSuccess) {
        super(type, requestCode, isSuccess);
        this.response = list;
        this.videoType = videoType;
    }

    /**
     * The video type is kept on failure too, so the caller knows which kind of list could not be
     * loaded; the list stays null.
     */
    public VideoResponse(Throwable t, VideoModel.VideoType videoType) {
        super(type, t);
        this.videoType = videoType;
    }

    public List<VideoModel> getVideos() {
        return response;
    }

    public VideoModel.VideoType getVideoType() {
        return videoType;
    }
}
