/*
 * Groups two nested settings blocks read by Gson, each reached through a getter that returns null
 * when its key is absent.
 */
package brivotor.general.apps.ui.model.apimodel.ConfigBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Others {

    @SerializedName("gallerySlider")
    @Expose
    private GallerySlider gallerySlider;

    @SerializedName("deeplink")
    @Expose
    private Deeplink deeplink;

    public GallerySlider getGallerySlider() {
        return gallerySlider;
    }

    public Deeplink getDeeplink() {
        return deeplink;
    }

    /**
     * Adds no fields of its own, so it carries only what it inherits from Active.
     */
    public class Deeplink extends Active {
    }

    public class GallerySlider extends Active {

        @SerializedName("maxDots")
        @Expose
        private int maxDots;

        /**
         * Boxed Boolean, so it is null when the key is missing, and unboxing that result into a
         * boolean throws NullPointerException.
         */
        @SerializedName("isShowArrows")
        @Expose
        private Boolean isShowArrows;

        public int getMaxDots() {
            return maxDots;
        }

        public Boolean isShowArrows() {
            return isShowArrows;
        }
    }

}
