/*
 * Carries the string body of a push topic subscribe or unsubscribe call plus the isSubscribe flag;
 * both constructors set the flag, so the requested action is still known when the response holds a
 * Throwable.
 */
package tr.welvonor.exchange.response;

import tr.welvonor.exchange.base.ApiResponse;

public class PushTopicSubscriptionResponse extends ApiResponse {
    public static final Type type = Type.PUSH_OPENED;

    private String response; // ok
    private boolean isSubscribe;

    public PushTopicSubscriptionResponse(boolean isSubscribe, String HomeModelListResponseResponse, int requestCode, boolean isSuccess) {
        super(type, requestCode, isSuccess);
        this.isSubscribe = isSubscribe;
        this.response = HomeModelListResponseResponse;
    }

    public PushTopicSubscriptionResponse(boolean isSubscribe, Throwable t) {
        super(type, t);
        this.isSubscribe = isSubscribe;
    }

    public String getResponseString() {
        return response;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    /**
     * The comparison is case-sensitive and null-safe: a null body or "ok" yields false, and only
     * exactly "OK" yields true.
     */
    public boolean isStatusOK() {
        return "OK".equals(response);
    }
}
