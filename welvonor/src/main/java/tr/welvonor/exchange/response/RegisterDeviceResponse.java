/*
 * Carries the raw string body of a REGISTER_DEVICE call as an API response, or a Throwable in its
 * place.
 */
package tr.welvonor.exchange.response;

import tr.welvonor.exchange.base.ApiResponse;

public class RegisterDeviceResponse extends ApiResponse {
    public static final Type type = Type.REGISTER_DEVICE;

    private String response; // ok

    public RegisterDeviceResponse(String HomeModelListResponseResponse, int requestCode, boolean isSuccess) {
        super(type, requestCode, isSuccess);
        this.response = HomeModelListResponseResponse;
    }

    /**
     * The body stays null on this path.
     */
    public RegisterDeviceResponse(Throwable t) {
        super(type, t);
    }

    public String getResponseString() {
        return response;
    }
}
