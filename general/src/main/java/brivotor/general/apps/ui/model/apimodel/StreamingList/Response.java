/*
 * Gson fills a programme from lowercase keys, and the constructor builds one in code. The times
 * stay strings and are not parsed or checked here.
 */
package brivotor.general.apps.ui.model.apimodel.StreamingList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One programme of the broadcast schedule. Times are "yyyy-MM-dd'T'HH:mm:ss".
 */
public class Response {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("startTime")
    @Expose
    private String startTime;

    @SerializedName("endTime")
    @Expose
    private String endTime;

    @SerializedName("publishDate")
    @Expose
    private String publishDate;

    /**
     * Values are stored as given, so null or badly formatted times pass through unchanged to
     * whoever parses them.
     */
    public Response(String title, String startTime, String endTime, String publishDate) {
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        this.publishDate = publishDate;
    }

    public String getTitle() {
        return title;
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
}
