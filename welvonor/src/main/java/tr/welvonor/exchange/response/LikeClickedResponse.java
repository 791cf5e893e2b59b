/*
 * Carries the model returned for a like action as a LIKE_CLICKED-typed API response, built either
 * from a completed call or from a Throwable.
 */
package tr.welvonor.exchange.response;

import tr.welvonor.exchange.base.ApiResponse;
import tr.welvonor.exchange.model.LikeClickedModel;

public class LikeClickedResponse extends ApiResponse {
    public static final Type type = Type.LIKE_CLICKED;

    private LikeClickedModel response;

    public LikeClickedResponse(LikeClickedModel likeClickedResponse, int requestCode, boolean isSuccess) {
        super(type, requestCode, isSuccess);
        this.response = likeClickedResponse;
    }

    /**
     * The model stays null, so getResponse returns null.
     */
    public LikeClickedResponse(Throwable t) {
        super(type, t);
    }

    public LikeClickedModel getResponse() {
        return response;
    }
}
