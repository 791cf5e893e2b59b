/*
 * Gson builds one podcast of the list from capitalised keys. A missing key leaves its field null.
 */
package brivotor.general.apps.ui.model.apimodel.Podcast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One podcast of the podcast list.
 */
public class Response {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Description")
    @Expose
    private String description;
    /**
     * The key is "PrimaryImage" with a capital P, whereas Article uses "primaryImage", so the two
     * models do not read the same JSON.
     */
    @SerializedName("PrimaryImage")
    @Expose
    private String primaryImage;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrimaryImage() {
        return primaryImage;
    }
}
