/*
 * Gson maps the config's "others" object here; getOthers returns null when the key is absent.
 */
package brivotor.general.apps.ui.model.apimodel.ConfigBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Settings {

    @SerializedName("others")
    @Expose
    private Others others;

    public Others getOthers() {
        return others;
    }
}
