/*
 * Bundles what a receiver needs to start one stream: URL, video type, category id and name,
 * content label, programme flag and pre-roll tag, all stored as given.
 */
package tr.welvonor.event;

import tr.welvonor.exchange.model.VideoModel;

public class MediaStreamEvent {

    private String streamUrl;
    private VideoModel.VideoType videoType;
    private String category;
    private String content;
    private boolean isProgram;
    private String preRollTag;
    private String categoryID;

    /**
     * Parameter order differs from field order: categoryID comes third and category fourth, so
     * swapping these two String arguments still compiles.
     */
    public MediaStreamEvent(String streamUrl, VideoModel.VideoType videoType, String categoryID, String category, String content, boolean isProgram, String preRollTag){
        this.streamUrl = streamUrl;
        this.videoType = videoType;
        this.category = category;
        this.content = content;
        this.isProgram = isProgram;
        this.preRollTag=preRollTag;
        this.categoryID=categoryID;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public VideoModel.VideoType getVideoType() {
        return videoType;
    }

    public boolean isProgram() {
        return isProgram;
    }

    public String getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }
    /**
     * The getter name uses a lower-case p after get, unlike getPreRollTag in SeriesScreenEvent.
     */
    public String getpreRollTag(){
        return preRollTag;
    }
    public String getCategoryID(){
        return categoryID;
    }

}
