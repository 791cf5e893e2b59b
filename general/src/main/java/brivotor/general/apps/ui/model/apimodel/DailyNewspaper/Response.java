package brivotor.general.apps.ui.model.apimodel.DailyNewspaper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One daily newspaper of the list: the image of its front page (url) and the link of the page
 * opened from it (image).
 */
public class Response {

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("image")
    @Expose
    private String image;

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }
}
