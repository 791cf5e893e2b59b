/*
 * Carries display settings read from JSON by Gson: text colors for light and dark use, size, font
 * type, position and an active flag, all read-only through getters.
 */
package brivotor.general.apps.ui.model.apimodel.ComGridNewsV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsCategory {
    @SerializedName("position")
    @Expose
    String position;
    @SerializedName("fontColor")
    @Expose
    String fontColor;
    @SerializedName("fontColorDark")
    @Expose
    String fontColorDark;
    /**
     * Primitive, so a missing or null key leaves 0 rather than null; the same holds for fontType.
     */
    @SerializedName("fontSize")
    @Expose
    int fontSize;
    @SerializedName("fontType")
    @Expose
    private int fontType;

    /**
     * Defaults to false when the key is absent, so an incomplete payload reads as inactive.
     */
    @SerializedName("isActive")
    @Expose
    boolean isActive;

    public String getFontColor() {
        return fontColor;
    }

    public String getFontColorDark() {
        return fontColorDark;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getFontType() {
        return fontType;
    }

    public String getPosition() {
        return position;
    }


    public boolean isActive() {
        return isActive;
    }
}
