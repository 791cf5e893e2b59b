/*
 * Gson model for one JSON object with four sub-category entries, each read as a LeftMenuSubCat
 * under the keys "AtvHaber", "Diziler", "KlasikDiziler" and "Programlar". Gson fills the fields by
 * key, and the getters and setters pass them straight through.
 */
package brivotor.general.apps.ui.model.apimodel.LeftMenuSubCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("AtvHaber")
    @Expose
    private LeftMenuSubCat atvHaber;
    @SerializedName("Diziler")
    @Expose
    private LeftMenuSubCat diziler;
    @SerializedName("KlasikDiziler")
    @Expose
    private LeftMenuSubCat klasikDiziler;
    @SerializedName("Programlar")
    @Expose
    private LeftMenuSubCat programlar;

    public LeftMenuSubCat getAtvHaber() {
        return atvHaber;
    }

    public void setAtvHaber(LeftMenuSubCat atvHaber) {
        this.atvHaber = atvHaber;
    }

    public LeftMenuSubCat getDiziler() {
        return diziler;
    }

    public void setDiziler(LeftMenuSubCat diziler) {
        this.diziler = diziler;
    }

    public LeftMenuSubCat getKlasikDiziler() {
        return klasikDiziler;
    }

    public void setKlasikDiziler(LeftMenuSubCat klasikDiziler) {
        this.klasikDiziler = klasikDiziler;
    }

    public LeftMenuSubCat getProgramlar() {
        return programlar;
    }

    public void setProgramlar(LeftMenuSubCat programlar) {
        this.programlar = programlar;
    }

}
