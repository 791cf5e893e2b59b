package brivotor.general.apps.ui.model.apimodel.ConfigBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The rate-app dialog: when it shows (rules) and what it says (title, content, buttons yes,
 * cancel, no).
 */
public class RateThisApp {

    @SerializedName("isActive")
    @Expose
    private boolean isActive;

    @SerializedName("options")
    @Expose
    private Options options;

    public boolean getIsActive() {
        return isActive;
    }

    public Options getOptions() {
        return options;
    }

    public static class Options {
        @SerializedName("rules")
        @Expose
        private Rules rules;

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("content")
        @Expose
        private String content;

        @SerializedName("buttons")
        @Expose
        private List<Button> buttons;

        public Rules getRules() {
            return rules;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<Button> getButtons() {
            return buttons;
        }
    }

    /**
     * The dialog shows once the app has been opened onclick times and onday days have passed
     * since the first start.
     */
    public static class Rules {
        @SerializedName("onclick")
        @Expose
        private int onclick;

        @SerializedName("onday")
        @Expose
        private int onday;

        public int getOnclick() {
            return onclick;
        }

        public int getOnday() {
            return onday;
        }
    }
}
