package brivotor.general.apps.ui.model.apimodel.ConfigBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The ad of one slot of a category: its ad unit id (for video rolls the ad tag) and whether that
 * tag is a VMAP one.
 */
public class AdZone {

    @SerializedName("adUnit")
    @Expose
    private String adUnit;

    @SerializedName("vmap")
    @Expose
    private boolean vmap;

    public String getAdUnit() {
        return adUnit;
    }

    public boolean isVmap() {
        return vmap;
    }
}
