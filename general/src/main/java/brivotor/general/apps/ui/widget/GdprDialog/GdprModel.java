/*
 * Describes the JSON shape of the consent configuration. Each field takes its value from the JSON
 * key of the same name, except statusCode, which reads "status_code" through its SerializedName.
 * The getters only return what was read. An absent object comes back as null, an absent boolean as
 * false and an absent number as 0. That means a Button missing from the reply reads as status
 * false, and callers must null-check the nested objects before walking down them.
 */
package brivotor.general.apps.ui.widget.GdprDialog;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The consent configuration:
 * {"meta":{"status_code":200},"data":{"ipCheckUrl":"...","gdpr":SECTION,"kvkk":SECTION}} where
 * SECTION is {"countryList":["DE",...],"contentTitle":"...","contentText":"...",
 * "actions":{"status":true,"elements":{"acceptButton":{"status":true,"text":"..."},
 * "button1":{"status":true,"text":"...","defaultValue":true},"button2":{...},
 * "veripolitikasiLink":{"status":true}}}}.
 * button1 is the statistics choice, button2 the ad targeting choice.
 */
public class GdprModel {

    /**
     * Holds the reply's status block; it is null when the reply has no "meta" object.
     */
    private Meta meta;
    /**
     * Holds the payload with the IP check URL and both consent sections; it is null when "data" is
     * missing.
     */
    private Data data;

    public Meta getMeta() {
        return meta;
    }

    public Data getData() {
        return data;
    }

    public static class Meta {
        /**
         * Maps the snake_case key onto the camelCase field; it stays 0 if the key is absent.
         */
        @SerializedName("status_code")
        private int statusCode;

        public int getStatusCode() {
            return statusCode;
        }
    }

    public static class Data {
        /**
         * Holds the address of the service that replies with a UserCountry, the user's country
         * code.
         */
        private String ipCheckUrl;
        private Section gdpr;
        /**
         * Holds the KVKK section, which has the same shape as gdpr; either one may be null
         * independently.
         */
        private Section kvkk;

        public String getIpCheckUrl() {
            return ipCheckUrl;
        }

        public Section getGdpr() {
            return gdpr;
        }

        public Section getKvkk() {
            return kvkk;
        }
    }

    /**
     * One consent text (GDPR or KVKK) and the countries it applies to.
     */
    public static class Section {
        /**
         * Lists the country codes this section applies to; it is null, not empty, when the key is
         * missing.
         */
        private List<String> countryList;
        private String contentTitle;
        private String contentText;
        private Actions actions;

        public List<String> getCountryList() {
            return countryList;
        }

        public String getContentTitle() {
            return contentTitle;
        }

        public String getContentText() {
            return contentText;
        }

        public Actions getActions() {
            return actions;
        }
    }

    public static class Actions {
        /**
         * Holds the actions' status flag; an absent value reads as false.
         */
        private boolean status;
        private Elements elements;

        public boolean getStatus() {
            return status;
        }

        public Elements getElements() {
            return elements;
        }
    }

    public static class Elements {
        private Button acceptButton;
        private Button button1;
        private Button button2;
        /**
         * Holds the element that goes with the policy link; only its status is expected in the
         * JSON.
         */
        private Button veripolitikasiLink;

        public Button getAcceptButton() {
            return acceptButton;
        }

        public Button getButton1() {
            return button1;
        }

        public Button getButton2() {
            return button2;
        }

        public Button getVeripolitikasiLink() {
            return veripolitikasiLink;
        }
    }

    /**
     * status shows or hides the element; defaultValue is the initial check state of a choice.
     */
    public static class Button {
        private boolean status;
        private String text;
        /**
         * Is meaningful for the choice buttons (button1, button2); for acceptButton and the link
         * it stays false unless sent.
         */
        private boolean defaultValue;

        public boolean getStatus() {
            return status;
        }

        public String getText() {
            return text;
        }

        public boolean getDefaultValue() {
            return defaultValue;
        }
    }
}
