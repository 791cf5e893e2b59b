package brivotor.general.apps.ui.model.apimodel.StreamingList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The broadcast schedule answer of LIST_STREAMING: {"data": {"res": {...}}}.
 */
public class StreamingData {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
