/*
 * Holds a bearer token model with the URL, category ID and stream type it was fetched for, plus a
 * status flag and an error string. Every field has a setter, so instances can be filled in or
 * changed after construction, and the class does not extend ApiResponse.
 */
package tr.welvonor.exchange.response;

import tr.welvonor.ad.AdsUtils;
import tr.welvonor.exchange.model.TokenVideo.TokenBearer;

public class TokenResponseBearer {

    private TokenBearer response;
    private String url;
    private String categoryID;
    private AdsUtils.StreamType streamType;
    private String responseError;
    private boolean status;

    /**
     * responseError is not a constructor argument; it stays null until setResponseError is called.
     */
    public TokenResponseBearer(boolean status, TokenBearer tokenBearerModel, String url, String categoryID, AdsUtils.StreamType streamType) {
        this.response = tokenBearerModel;
        this.url = url;
        this.categoryID = categoryID;
        this.streamType = streamType;
        this.status = status;
    }

    public TokenBearer getResponse() {
        return response;
    }

    public void setResponse(TokenBearer response) {
        this.response = response;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public AdsUtils.StreamType getStreamType() {
        return streamType;
    }

    public void setStreamType(AdsUtils.StreamType streamType) {
        this.streamType = streamType;
    }

    public String getResponseError() {
        return responseError;
    }

    public void setResponseError(String responseError) {
        this.responseError = responseError;
    }

    /**
     * Returns the flag given to the constructor or to the last setStatus call; it is not derived
     * from the token or error fields.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

}
