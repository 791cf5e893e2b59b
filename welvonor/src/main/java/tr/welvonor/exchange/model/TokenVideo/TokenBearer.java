/*
 * Carries a token response whose fields Gson fills from the JSON keys access_token, token_type and
 * expires_in. The Java field names therefore differ from the names on the wire, and the getters
 * and setters only copy values.
 */
package tr.welvonor.exchange.model.TokenVideo;

import com.google.gson.annotations.SerializedName;

public class TokenBearer {

    @SerializedName("access_token")
    private String tokenBearer;

    @SerializedName("token_type")
    private String tokenType;

    /**
     * As an int, a key absent from the JSON leaves the Java default of 0.
     */
    @SerializedName("expires_in")
    private int expiresTime;

    public String getTokenBearer() {
        return tokenBearer;
    }

    public void setTokenBearer(String tokenBearer) {
        this.tokenBearer = tokenBearer;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public int getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(int expiresTime) {
        this.expiresTime = expiresTime;
    }
}
