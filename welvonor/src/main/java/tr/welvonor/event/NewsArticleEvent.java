package tr.welvonor.event;

import com.renterix.turquazapi.RenterixModel;

public class NewsArticleEvent {

    private RenterixModel renterixModel;

    public NewsArticleEvent(RenterixModel renterixModel) {
        this.renterixModel = renterixModel;
    }


    /**
     * Returns the RenterixModel passed in; the getter name differs from the field name.
     */
    public RenterixModel getNewsArticleModel() {
        return renterixModel;
    }

}
