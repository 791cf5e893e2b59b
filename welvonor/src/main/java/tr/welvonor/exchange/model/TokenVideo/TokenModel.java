package tr.welvonor.exchange.model.TokenVideo;

/**
 * Reply of the video token service: meta carries the status code, data the tokenised URL. The
 * field names are the JSON keys.
 */
public class TokenModel {
    private Meta meta;
    private Data data;

    public Meta getMeta() {
        return meta;
    }

    public Data getData() {
        return data;
    }

    /**
     * status_code is 0 when absent.
     */
    public static class Meta {
        private int status_code;

        public int getStatus_code() {
            return status_code;
        }
    }
}
