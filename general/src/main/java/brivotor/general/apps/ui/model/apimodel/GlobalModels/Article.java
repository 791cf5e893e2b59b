/*
 * Gson builds one content item from a list or detail answer, keyed by the capitalised names in
 * each SerializedName. List answers fill the id, title, url, image, external link and video type.
 * Detail answers add the summary, text, video address and photos. Schedule entries use the name,
 * broadcast fields and times. Apart from title, start time, end time and publish date, which have
 * setters, every field is set only when the JSON is parsed.
 */
package brivotor.general.apps.ui.model.apimodel.GlobalModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import brivotor.general.apps.ui.enums.ExternalTypes;

/**
 * One content item (news, video, album, programme, category…) as the content API and the config
 * give it. External is the link that a tap opens: an ExternalTypes prefix and its target.
 */
public class Article {

    /**
     * The key is "Id" with a capital I. A lowercase "id" in the JSON leaves this field null.
     */
    @SerializedName("Id")
    @Expose
    private String id;

    @SerializedName("Title")
    @Expose
    private String title;

    @SerializedName("Url")
    @Expose
    private String url;

    /**
     * This key is lowercase "primaryImage", unlike the capitalised keys around it.
     */
    @SerializedName("primaryImage")
    @Expose
    private String primaryImage;

    @SerializedName("External")
    @Expose
    private String external;

    @SerializedName("NameForUrl2")
    @Expose
    private String nameForUrl2;

    @SerializedName("VideoTypeId")
    @Expose
    private Integer videoTypeId;

    /** Detail answers only: the summary, the HTML text, the video address, the album's photos. */
    @SerializedName("Spot")
    @Expose
    private String spot;

    @SerializedName("Text")
    @Expose
    private String text;

    @SerializedName("VideoSmilUrl")
    @Expose
    private String videoSmilUrl;

    /**
     * Each photo is itself an Article, so an album's photos reuse the same fields. Their own
     * Photos are normally absent and stay null.
     */
    @SerializedName("Photos")
    @Expose
    private List<Article> photos;

    @SerializedName("Name")
    @Expose
    private String name;

    @SerializedName("BroadcastType")
    @Expose
    private String broadcastType;

    @SerializedName("BroadcastSummary")
    @Expose
    private String broadcastSummary;

    @SerializedName("StartTime")
    @Expose
    private String startTime;

    @SerializedName("EndTime")
    @Expose
    private String endTime;

    @SerializedName("PublishDate")
    @Expose
    private String publishDate;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Callers may overwrite the parsed title, for example to show a different label in a list.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getPrimaryImage() {
        return primaryImage;
    }

    public String getExternal() {
        return external;
    }

    /**
     * The type whose prefix starts the external link; null without one.
     */
    public ExternalTypes getExternalType() {
        // The type is recomputed from the external string on every call; nothing is cached. A null
        // or unmatched external gives null, so check it before switching on the type.
        return ExternalTypes.fromExternal(external);
    }

    public String getNameForUrl2() {
        return nameForUrl2;
    }

    public Integer getVideoTypeId() {
        return videoTypeId;
    }

    public String getSpot() {
        return spot;
    }

    public String getText() {
        return text;
    }

    public String getVideoSmilUrl() {
        return videoSmilUrl;
    }

    public List<Article> getPhotos() {
        return photos;
    }

    public String getName() {
        return name;
    }

    public String getBroadcastType() {
        return broadcastType;
    }

    public String getBroadcastSummary() {
        return broadcastSummary;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPublishDate() {
        return publishDate;
    }

    /**
     * Start time, end time and publish date can be replaced after parsing, for example with a
     * reformatted value.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }
}
