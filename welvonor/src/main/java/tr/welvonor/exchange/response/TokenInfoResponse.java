/*
 * Carries token info as a TOKEN_INFO-typed API response, together with context the caller
 * supplies: URL, stream type, title, key and pre-roll tag. These values are stored as given, so
 * whoever consumes the response has them alongside the token info without tracking them
 * separately.
 */
package tr.welvonor.exchange.response;

import tr.welvonor.ad.AdsUtils;
import tr.welvonor.exchange.base.ApiResponse;
import tr.welvonor.exchange.model.TokenInfoModel;

public class TokenInfoResponse extends ApiResponse {
    public static final Type type = Type.TOKEN_INFO;

    private TokenInfoModel response;
    private AdsUtils.StreamType streamType;
    private String key;
    private String url;
    private String preRollTag;
    private String title;

    public TokenInfoResponse(String url, AdsUtils.StreamType streamType, String title, String key, TokenInfoModel tokenInfoModel, int requestCode, boolean isSuccess, String preRollTag) {
        super(type, requestCode, isSuccess);
        this.url = url;
        this.streamType = streamType;
        this.title = title;
        this.key = key;
        this.response = tokenInfoModel;
        this.preRollTag = preRollTag;
    }

    /**
     * Only the throwable is passed on; the token info and every context field stay null, so
     * getUrl, getKey, getTitle and getpreRollTag return null here.
     */
    public TokenInfoResponse(Throwable t) {
        super(type, t);
    }

    public TokenInfoModel getTokenInfo() {
        return response;
    }

    public AdsUtils.StreamType getStreamType() {
        return streamType;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getpreRollTag() {
        return preRollTag;
    }

}
