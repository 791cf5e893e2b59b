/*
 * Carries a TV guide list as a TV_GUIDE-typed API response and can locate the entry flagged as
 * live.
 */
package tr.welvonor.exchange.response;

import java.util.List;

import tr.welvonor.exchange.base.ApiResponse;
import tr.welvonor.exchange.model.TVGuideModel;

public class TVGuideResponse extends ApiResponse {
    public static final Type type = Type.TV_GUIDE;

    private List<TVGuideModel> response;

    public TVGuideResponse(List<TVGuideModel> listResponse, int requestCode, boolean isSuccess) {
        super(type, requestCode, isSuccess);
        this.response = listResponse;
    }

    public TVGuideResponse(Throwable t) {
        super(type, t);
    }

    public List<TVGuideModel> getTVGuide() {
        return response;
    }

    /**
     * Returns the index of the first entry whose isLive is true, or -1 for a null, empty or
     * all-not-live list; for example, flags [false, true, true] give 1.
     */
    public int getLiveIndex() {
        if (response == null) {
            return -1;
        }
        for (int i = 0; i < response.size(); i++) {
            response.get(i).getTitle();
            if (response.get(i).isLive())
                return i;
        }
        return -1;
    }
}
