/*
 * Gson wrapper whose "data" key is deserialized into an AdsModel; getData returns it, or null if
 * the key was absent.
 */
package tr.welvonor.exchange.model;

import com.google.gson.annotations.SerializedName;

import tr.welvonor.exchange.model.ads.AdsModel;

public class AdsModelData {

    @SerializedName("data")
    private AdsModel data;


    public AdsModel getData() {
        return data;
    }

    public void setData(AdsModel data) {
        this.data = data;
    }
}
