package brivotor.general.apps.ui.model.apimodel.UrlToExternal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The deeplink service's answer: the link's target as an ExternalTypes prefix and its value.
 */
public class UrlToExternalData {

    @SerializedName("external")
    @Expose
    private String external;

    public String getExternal() {
        return external;
    }
}
