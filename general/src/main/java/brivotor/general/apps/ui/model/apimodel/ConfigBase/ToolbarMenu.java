/*
 * Gson fills one top bar item from the config keys named in each SerializedName, and the app reads
 * the item through its getters. The image URL is the only value that can be changed afterwards,
 * through setImgUrl.
 */
package brivotor.general.apps.ui.model.apimodel.ConfigBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One top bar item: an image that opens its external URL (page://menu, page://bookmark and
 * page://search are handled in the app).
 */
public class ToolbarMenu {

    /**
     * This is a primitive, so a missing key reads as false and the item counts as inactive. The
     * Boolean, Integer and String fields below stay null instead, so callers must check them
     * before unboxing or using them.
     */
    @SerializedName("isActive")
    @Expose
    private boolean isActive;

    @SerializedName("primaryColor")
    @Expose
    private Boolean primaryColor;

    @SerializedName("imgUrl")
    @Expose
    private String imgUrl;

    @SerializedName("size")
    @Expose
    private Integer size;

    @SerializedName("externalUrl")
    @Expose
    private String externalUrl;

    @SerializedName("daionUrl")
    @Expose
    private String daionUrl;

    @SerializedName("nameForUrl")
    @Expose
    private String nameForUrl;

    @SerializedName("categoryId")
    @Expose
    private String categoryId;

    public boolean getIsActive() {
        return isActive;
    }

    public Boolean getPrimaryColor() {
        return primaryColor;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * This is null when the config gives no size.
     */
    public Integer getSize() {
        return size;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public String getDaionUrl() {
        return daionUrl;
    }

    public String getNameForUrl() {
        return nameForUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
