package brivotor.general.apps.ui.model.apimodel.ConfigBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Search settings: the top bar icon (isActive) and the drawer's search row (leftMenu).
 */
public class Search extends Active {

    @SerializedName("leftMenu")
    @Expose
    private Boolean leftMenu;

    public Boolean getLeftMenu() {
        return leftMenu;
    }
}
