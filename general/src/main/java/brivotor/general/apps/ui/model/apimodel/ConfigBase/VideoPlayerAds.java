/*
 * Describes video ad settings parsed by Gson: a skip offset plus four Roll slots, each of which is
 * null when its key is absent.
 */
package brivotor.general.apps.ui.model.apimodel.ConfigBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoPlayerAds {

    /**
     * Primitive, so it reads 0 when the key is missing or null.
     */
    @SerializedName("skipOffset")
    @Expose
    private int skipOffset;

    @SerializedName("preroll")
    @Expose
    private Roll preRoll;

    @SerializedName("midroll")
    @Expose
    private Roll midRoll;

    @SerializedName("overlay")
    @Expose
    private Roll overlay;

    @SerializedName("postroll")
    @Expose
    private Roll postRoll;

    public int getSkipOffset() {
        return skipOffset;
    }

    public Roll getPreRoll() {
        return preRoll;
    }

    public Roll getMidRoll() {
        return midRoll;
    }

    public Roll getOverlay() {
        return overlay;
    }

    public Roll getPostRoll() {
        return postRoll;
    }

    /**
     * Static nested, so Gson can build a Roll without an enclosing VideoPlayerAds instance.
     */
    public static class Roll extends Active {
        @SerializedName("offset")
        @Expose
        private int offset;

        @SerializedName("maxShowCount")
        @Expose
        private int maxShowCount;

        @SerializedName("zones")
        @Expose
        private String zones;

        /**
         * Has no annotations, so a Gson configured with excludeFieldsWithoutExposeAnnotation never
         * reads it and only setAdUnit fills it; a default Gson would map it by the key "adUnit".
         */
        private String adUnit;

        public void setAdUnit(String adUnit) {
            this.adUnit = adUnit;
        }

        public String getAdUnit() {
            return adUnit;
        }

        public int getMaxShowCount() {
            return maxShowCount;
        }

        public int getOffset() {
            return offset;
        }

        public String getZones() {
            return zones;
        }
    }
}
