/*
 * Wraps the liked video model and a flag telling receivers whether it belongs to a series. The
 * model reference is kept, not copied.
 */
package tr.welvonor.event;

import tr.welvonor.exchange.model.VideoModel;

public class VideoLikeClickedEvent {
    private VideoModel videoModel;
    private boolean isSerie;
    public VideoLikeClickedEvent (VideoModel videoModel, boolean isSerie){
        this.videoModel=videoModel;
        this.isSerie=isSerie;
    }
    public VideoModel getVideoModel() {
        return videoModel;
    }

    public boolean isSerie() {
        return isSerie;
    }


}
