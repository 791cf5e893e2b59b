/*
 * Carries a ToocastTokenModel as a TOOCAST_TOKEN-typed API response, along with the stream type,
 * title and pre-roll tag passed in by the caller; unlike TokenInfoResponse it keeps no URL or key.
 */
package tr.welvonor.exchange.response;

import tr.welvonor.ad.AdsUtils;
import tr.welvonor.exchange.base.ApiResponse;
import tr.welvonor.exchange.model.ToocastTokenModel;

public class ToocastTokenResponse extends ApiResponse {
    public static final Type type = Type.TOOCAST_TOKEN;

    private ToocastTokenModel response;
    private AdsUtils.StreamType streamType;
    private String preRollTag;
    private String title;

    public ToocastTokenResponse(AdsUtils.StreamType streamType, String title, ToocastTokenModel tokenModel, int requestCode, boolean isSuccess, String preRollTag) {
        super(type, requestCode, isSuccess);
        this.streamType = streamType;
        this.title = title;
        this.response = tokenModel;
        this.preRollTag = preRollTag;
    }

    /**
     * Only the throwable is recorded; the model, stream type, title and pre-roll tag all stay
     * null.
     */
    public ToocastTokenResponse(Throwable t) {
        super(type, t);
    }

    public ToocastTokenModel getResponse() {
        return response;
    }

    public AdsUtils.StreamType getStreamType() {
        return streamType;
    }

    public String getTitle() {
        return title;
    }

    public String getpreRollTag() {
        return preRollTag;
    }

}
