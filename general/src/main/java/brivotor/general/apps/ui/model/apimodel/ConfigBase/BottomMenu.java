/*
 * Holds one bottom bar item as Gson reads it from the config; the getters return the parsed values
 * unchanged.
 */
package brivotor.general.apps.ui.model.apimodel.ConfigBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One bottom bar item. The type is the item's index in R.array.navigation_ids; the icon is a
 * drawable name.
 */
public class BottomMenu {

    /**
     * A missing key reads as false, so the item counts as inactive.
     */
    @SerializedName("isActive")
    @Expose
    private boolean isActive;

    /**
     * A missing key reads as 0, the first index.
     */
    @SerializedName("type")
    @Expose
    private int type;

    /**
     * This and the other string fields stay null when their key is absent.
     */
    @SerializedName("displayName")
    @Expose
    private String displayName;

    @SerializedName("icon")
    @Expose
    private String icon;

    @SerializedName("nameForUrl")
    @Expose
    private String nameForUrl;

    @SerializedName("cid")
    @Expose
    private String cid;

    public boolean getIsActive() {
        return isActive;
    }

    public int getType() {
        return type;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIcon() {
        return icon;
    }

    public String getNameForUrl() {
        return nameForUrl;
    }

    public String getCid() {
        return cid;
    }
}
