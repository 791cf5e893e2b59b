/*
 * Holds a token model with the URL, category ID and stream type it belongs to; unlike most
 * responses here it does not extend ApiResponse, and it reduces the request code to a boolean.
 */
package tr.welvonor.exchange.response;

import tr.welvonor.ad.AdsUtils;
import tr.welvonor.exchange.model.TokenVideo.TokenModel;

public class TokenResponse {

    private String url;
    private String categoryID;
    private AdsUtils.StreamType streamType;
    private boolean statusCode;
    private boolean isSuccess;
    private TokenModel response;


    public TokenResponse(String url, AdsUtils.StreamType streamType, String categoryID, TokenModel tokenModel, int requestCodeResponse, boolean isSuccess) {
        this.url = url;
        this.response = tokenModel;
        this.categoryID = categoryID;
        this.streamType = streamType;
        // statusCode is true only for a request code of exactly 200, so 201 or 204 give false; the
        // code itself is not kept.
        if (requestCodeResponse == 200)
            statusCode = true;
        else
            statusCode = false;
        this.isSuccess = isSuccess;
    }

    public String getUrl() {
        return url;
    }

    public TokenModel getTokenModel() {
        return response;
    }

    public boolean getStatusCode() {
        return statusCode;
    }

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public AdsUtils.StreamType getStreamType() {
        return streamType;
    }
}
