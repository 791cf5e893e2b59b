package brivotor.general.apps.ui.widget.GdprDialog;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the IP check service, e.g. {"CountryCode":"TR"}.
 */
public class UserCountry {

    @SerializedName("CountryCode")
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }
}
