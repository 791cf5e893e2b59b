/*
 * Gson model for a response wrapper: a "Status" flag and a "Response" list of Response items,
 * filled by key and read back through plain getters and setters.
 */
package brivotor.general.apps.ui.model.apimodel.StreamingList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Res {

    /**
     * A Boolean object rather than a primitive, so it stays null when "Status" is absent, and
     * unboxing it then throws.
     */
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Response")
    @Expose
    private List<Response> response = null;

    public List<Response> getResponse() {
        return response;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

}
