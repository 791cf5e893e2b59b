/*
 * Maps a JSON block of named endpoint strings into fields that Gson fills by reflection, each
 * keyed by @SerializedName and read back through plain getters. Every field starts as an empty
 * string, so a key missing from the payload still yields "" instead of null. An explicit JSON null
 * is assigned over that default, because Gson's reflective adapter sets non-primitive fields even
 * when the read value is null. Some fields have setters and others are read-only after
 * deserialization.
 */
package brivotor.general.apps.ui.model.apimodel.ConfigBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiContentUrls {

    /**
     * The "" initializer runs because Gson instantiates through the implicit no-argument
     * constructor before it assigns the keys it finds; callers can test isEmpty() for an absent
     * key but should still guard against null.
     */
    @SerializedName("detailsGallery")
    @Expose
    private String detailsGallery = "" ;

    @SerializedName("detailsVideo")
    @Expose
    private String detailsVideo = "";

    @SerializedName("detailsArticle")
    @Expose
    private String detailsArticle = "";

    @SerializedName("detailsColumnist")
    @Expose
    private String detailsColumnist = "";

    @SerializedName("listAllCategories")
    @Expose
    private String listAllCategories = "";

    @SerializedName("listAllAuthors")
    @Expose
    private String listAllAuthors = "";

    @SerializedName("listVideosByCategory")
    @Expose
    private String listVideosByCategory = "";

    @SerializedName("listColumnistsBySource")
    @Expose
    private String listColumnistsBySource = "";

    /**
     * Has a getter but no setter, so after deserialization it can change only through reflection.
     */
    @SerializedName("leftMenuSubCategoryList")
    @Expose
    private String leftMenuSubCategoryList = "";

    @SerializedName("listDailyNewsPaper")
    @Expose
    private String listDailyNewsPaper = "";

    /**
     * Same pattern as the other keys: "" when absent and the raw string when present.
     */
    @SerializedName("staticArticleKunye")
    @Expose
    private String staticArticleKunye = "";

    @SerializedName("staticArticleGizlilik")
    @Expose
    private String staticArticleGizlilik = "";

    @SerializedName("listStreaming")
    @Expose
    private String listStreaming = "";

    @SerializedName("listCustomTvSeriesBolum")
    @Expose
    private String listCustomTvSeriesBolum = "";

    @SerializedName("listCustomTvSeriesFragman")
    @Expose
    private String listCustomTvSeriesFragman = "";

    @SerializedName("listCustomTvSeriesOzel")
    @Expose
    private String listCustomTvSeriesOzel = "";

    /**
     * No setter exists for this field, for listIntro, or for listAllClassicSeries.
     */
    @SerializedName("listAllSeries")
    @Expose
    private String listAllSeries = "";

    @SerializedName("listIntro")
    @Expose
    private String listIntro = "";

    @SerializedName("listAllClassicSeries")
    @Expose
    private String listAllClassicSeries = "";

    /**
     * The getter name drops the "list" prefix of its field and key, so callers must use
     * getDailyNewsPaper to reach listDailyNewsPaper.
     */
    public String getDailyNewsPaper() {
        return listDailyNewsPaper;
    }

    public String getDetailsArticle() {
        return detailsArticle;
    }

    public String getDetailsColumnist() {
        return detailsColumnist;
    }

    public String getDetailsGallery() {
        return detailsGallery;
    }

    public String getDetailsVideo() {
        return detailsVideo;
    }

    public String getLeftMenuSubCategoryList() {
        return leftMenuSubCategoryList;
    }

    public String getListAllAuthors() {
        return listAllAuthors;
    }

    /**
     * Returns the stored string as is, which may be "" or null as described for the field
     * defaults.
     */
    public String getListAllCategories() {
        return listAllCategories;
    }

    public String getListAllClassicSeries() {
        return listAllClassicSeries;
    }

    public String getListAllSeries() {
        return listAllSeries;
    }

    public String getListColumnistsBySource() {
        return listColumnistsBySource;
    }

    public String getListCustomTvSeriesBolum() {
        return listCustomTvSeriesBolum;
    }

    public String getListCustomTvSeriesFragman() {
        return listCustomTvSeriesFragman;
    }

    public String getListCustomTvSeriesOzel() {
        return listCustomTvSeriesOzel;
    }

    public String getListIntro() {
        return listIntro;
    }

    public String getListStreaming() {
        return listStreaming;
    }

    public String getListVideosByCategory() {
        return listVideosByCategory;
    }

    public String getStaticArticleGizlilik() {
        return staticArticleGizlilik;
    }

    public String getStaticArticleKunye() {
        return staticArticleKunye;
    }

    /**
     * Setters overwrite the deserialized value without validation, including with null.
     */
    public void setDetailsArticle(String detailsArticle) {
        this.detailsArticle = detailsArticle;
    }

    public void setDetailsColumnist(String detailsColumnist) {
        this.detailsColumnist = detailsColumnist;
    }

    public void setDetailsGallery(String detailsGallery) {
        this.detailsGallery = detailsGallery;
    }

    public void setDetailsVideo(String detailsVideo) {
        this.detailsVideo = detailsVideo;
    }

    public void setListAllAuthors(String listAllAuthors) {
        this.listAllAuthors = listAllAuthors;
    }

    public void setListAllCategories(String listAllCategories) {
        this.listAllCategories = listAllCategories;
    }

    public void setListColumnistsBySource(String listColumnistsBySource) {
        this.listColumnistsBySource = listColumnistsBySource;
    }

    public void setListCustomTvSeriesBolum(String listCustomTvSeriesBolum) {
        this.listCustomTvSeriesBolum = listCustomTvSeriesBolum;
    }

    public void setListCustomTvSeriesFragman(String listCustomTvSeriesFragman) {
        this.listCustomTvSeriesFragman = listCustomTvSeriesFragman;
    }

    public void setListCustomTvSeriesOzel(String listCustomTvSeriesOzel) {
        this.listCustomTvSeriesOzel = listCustomTvSeriesOzel;
    }

    /**
     * Pairs with getDailyNewsPaper despite the differing prefix.
     */
    public void setListDailyNewsPaper(String listDailyNewsPaper) {
        this.listDailyNewsPaper = listDailyNewsPaper;
    }

    public void setListStreaming(String listStreaming) {
        this.listStreaming = listStreaming;
    }

    public void setListVideosByCategory(String listVideosByCategory) {
        this.listVideosByCategory = listVideosByCategory;
    }

    public void setStaticArticleGizlilik(String staticArticleGizlilik) {
        this.staticArticleGizlilik = staticArticleGizlilik;
    }

    /**
     * Last setter; it replaces the value that Gson read for the "staticArticleKunye" key.
     */
    public void setStaticArticleKunye(String staticArticleKunye) {
        this.staticArticleKunye = staticArticleKunye;
    }

}
