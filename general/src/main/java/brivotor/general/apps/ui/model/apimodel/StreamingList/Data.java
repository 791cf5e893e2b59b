package brivotor.general.apps.ui.model.apimodel.StreamingList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "data" block of the schedule answer; its "res" holds the programmes.
 */
public class Data {

    @SerializedName("res")
    @Expose
    private Res res;

    public Res getRes() {
        return res;
    }
}
