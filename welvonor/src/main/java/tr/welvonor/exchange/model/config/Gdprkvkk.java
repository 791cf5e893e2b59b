package tr.welvonor.exchange.model.config;

/**
 * Consent settings: url and title of the consent service, and whether the GDPR and KVKK parts are
 * active. Callers read url and title as fields.
 */
public class Gdprkvkk {
    public String url;
    public String title;
    private Part gdpr;
    private Part kvkk;

    public Part getGdpr() {
        return gdpr;
    }

    public Part getKvkk() {
        return kvkk;
    }

    /**
     * One consent part; active is false when absent.
     */
    public static class Part {
        private boolean active;

        public boolean getActive() {
            return active;
        }
    }
}
