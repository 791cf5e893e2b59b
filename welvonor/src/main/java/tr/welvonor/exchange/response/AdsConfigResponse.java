/*
 * Carries an ads configuration model as an ADS_CONFIG-typed API response, built either from a
 * fetched model or from a Throwable.
 */
package tr.welvonor.exchange.response;

import tr.welvonor.exchange.base.ApiResponse;
import tr.welvonor.exchange.model.ads.AdsModel;

public class AdsConfigResponse extends ApiResponse {
    public static final Type type = Type.ADS_CONFIG;

    private AdsModel response;

    public AdsConfigResponse(AdsModel model, int requestCode, boolean isSuccess) {
        super(type, requestCode, isSuccess);

        this.response = model;
    }

    /**
     * The model is never set here, so getAdsModel returns null.
     */
    public AdsConfigResponse(Throwable t) {
        super(type, t);
    }

    public AdsModel getAdsModel() {
        return response;
    }
}
