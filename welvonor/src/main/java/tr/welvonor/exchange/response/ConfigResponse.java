/*
 * Carries a single configuration model as a CONFIG-typed API response, built either from a
 * successful call or from a Throwable.
 */
package tr.welvonor.exchange.response;

import tr.welvonor.exchange.base.ApiResponse;
import tr.welvonor.exchange.model.ConfigModel;

public class ConfigResponse extends ApiResponse {
    public static final Type type = Type.CONFIG;

    private ConfigModel response;

    public ConfigResponse(ConfigModel list, int requestCode, boolean isSuccess) {
        super(type, requestCode, isSuccess);
        response = list;
    }

    /**
     * No model is stored here, so getConfigModel returns null.
     */
    public ConfigResponse(Throwable t) {
        super(type, t);
    }

    public ConfigModel getConfigModel() {
        return response;
    }
}
