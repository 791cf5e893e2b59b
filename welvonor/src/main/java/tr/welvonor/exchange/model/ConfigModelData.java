/*
 * Gson wrapper: the JSON object's "data" key is deserialized into a ConfigModel and read back with
 * getData.
 */
package tr.welvonor.exchange.model;

import com.google.gson.annotations.SerializedName;

public class ConfigModelData {
    @SerializedName("data")
    private ConfigModel data;

    public ConfigModel getData() {
        return data;
    }

    public void setData(ConfigModel data) {
        this.data = data;
    }
}
