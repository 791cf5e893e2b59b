/*
 * Holds one item of a JSON response as a Gson-mapped bean. Each private field is tied by
 * @SerializedName to a case-sensitive JSON key, is marked @Expose, and has a getter and setter
 * that pass the value through unchanged. Gson creates the object through the implicit no-argument
 * constructor and fills the fields by reflection, so any key missing from the JSON leaves its
 * field null. Dates are kept as strings, loosely typed keys are held as Object, and nothing here
 * validates, parses or copies a value.
 */
package brivotor.general.apps.ui.model.apimodel.AuthorList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response {

    @SerializedName("ArticleId")
    @Expose
    private String articleId;
    @SerializedName("ArticleSourceId")
    @Expose
    private String articleSourceId;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON token itself: a string
     * becomes String, true or false becomes Boolean, an object becomes a map, an array becomes a
     * list, and null stays null.
     */
    @SerializedName("ArticleSourceType")
    @Expose
    private Object articleSourceType;
    @SerializedName("ArticleType")
    @Expose
    private Object articleType;
    @SerializedName("CanUserWriteComments")
    @Expose
    private Object canUserWriteComments;
    @SerializedName("CategoryId")
    @Expose
    private String categoryId;
    @SerializedName("CategoryName")
    @Expose
    private String categoryName;
    /**
     * Kept as the raw string from the payload; no date format is applied, so any parsing and its
     * failure handling belong to the caller.
     */
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    /**
     * Under Gson's default number handling an untyped numeric value arrives as Double, so a JSON
     * value of 20 is read back as 20.0 and callers expecting an Integer must convert it.
     */
    @SerializedName("CreatedDateInt")
    @Expose
    private Object createdDateInt;
    @SerializedName("CreatedDateReal")
    @Expose
    private Object createdDateReal;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("EMail")
    @Expose
    private Object eMail;
    @SerializedName("External")
    @Expose
    private String external;
    @SerializedName("FacebookUrl")
    @Expose
    private Object facebookUrl;
    @SerializedName("ModifiedDate")
    @Expose
    private String modifiedDate;
    @SerializedName("NameForUrl")
    @Expose
    private String nameForUrl;
    @SerializedName("NameForUrl2")
    @Expose
    private String nameForUrl2;
    @SerializedName("OutputDate")
    @Expose
    private String outputDate;
    /**
     * Unlike the surrounding PascalCase keys this one is lowerCamelCase, and because key matching
     * is case-sensitive a payload sending "PrimaryImage" would leave this field null.
     */
    @SerializedName("primaryImage")
    @Expose
    private String primaryImage;
    @SerializedName("SortOrderCurrent")
    @Expose
    private Object sortOrderCurrent;
    @SerializedName("Source")
    @Expose
    private String source;
    @SerializedName("Spot")
    @Expose
    private String spot;
    @SerializedName("SpotShort")
    @Expose
    private String spotShort;
    /**
     * Loosely typed like the other Object fields; its concrete class depends on what the server
     * sends for this key.
     */
    @SerializedName("SurmansetBaslik")
    @Expose
    private Object surmansetBaslik;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("TitleShort")
    @Expose
    private String titleShort;
    @SerializedName("TwitterUrl")
    @Expose
    private String twitterUrl;
    @SerializedName("TwitterWidgetId")
    @Expose
    private String twitterWidgetId;
    @SerializedName("Url")
    @Expose
    private String url;

    /**
     * Getters return the stored reference directly, so a null result means the key was absent or
     * explicitly null in the JSON.
     */
    public String getArticleId() {
        return articleId;
    }

    public String getArticleSourceId() {
        return articleSourceId;
    }

    /**
     * Callers need an instanceof check before casting, because the same key can yield String,
     * Boolean, Double or a map depending on the payload.
     */
    public Object getArticleSourceType() {
        return articleSourceType;
    }

    public Object getArticleType() {
        return articleType;
    }

    public Object getCanUserWriteComments() {
        return canUserWriteComments;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    /**
     * Returns whatever Gson built for the numeric key, typically a Double, not an int or long.
     */
    public Object getCreatedDateInt() {
        return createdDateInt;
    }

    public Object getCreatedDateReal() {
        return createdDateReal;
    }

    public String getDescription() {
        return description;
    }

    public Object getEMail() {
        return eMail;
    }

    public String getExternal() {
        return external;
    }

    public Object getFacebookUrl() {
        return facebookUrl;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public String getNameForUrl() {
        return nameForUrl;
    }

    public String getNameForUrl2() {
        return nameForUrl2;
    }

    public String getOutputDate() {
        return outputDate;
    }

    public String getPrimaryImage() {
        return primaryImage;
    }

    public Object getSortOrderCurrent() {
        return sortOrderCurrent;
    }

    public String getSource() {
        return source;
    }

    public String getSpot() {
        return spot;
    }

    public String getSpotShort() {
        return spotShort;
    }

    public Object getSurmansetBaslik() {
        return surmansetBaslik;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleShort() {
        return titleShort;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public String getTwitterWidgetId() {
        return twitterWidgetId;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Setters store the argument as given with no null check or trimming, so they can overwrite
     * deserialized values with anything.
     */
    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setArticleSourceId(String articleSourceId) {
        this.articleSourceId = articleSourceId;
    }

    public void setArticleSourceType(Object articleSourceType) {
        this.articleSourceType = articleSourceType;
    }

    public void setArticleType(Object articleType) {
        this.articleType = articleType;
    }

    public void setCanUserWriteComments(Object canUserWriteComments) {
        this.canUserWriteComments = canUserWriteComments;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCreatedDateInt(Object createdDateInt) {
        this.createdDateInt = createdDateInt;
    }

    public void setCreatedDateReal(Object createdDateReal) {
        this.createdDateReal = createdDateReal;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Accepts any Object, mirroring the untyped field, so the stored value may not be a string.
     */
    public void setEMail(Object eMail) {
        this.eMail = eMail;
    }

    public void setExternal(String external) {
        this.external = external;
    }

    public void setFacebookUrl(Object facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setNameForUrl(String nameForUrl) {
        this.nameForUrl = nameForUrl;
    }

    public void setNameForUrl2(String nameForUrl2) {
        this.nameForUrl2 = nameForUrl2;
    }

    public void setOutputDate(String outputDate) {
        this.outputDate = outputDate;
    }

    public void setPrimaryImage(String primaryImage) {
        this.primaryImage = primaryImage;
    }

    public void setSortOrderCurrent(Object sortOrderCurrent) {
        this.sortOrderCurrent = sortOrderCurrent;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSpot(String spot) {
        this.spot = spot;
    }

    public void setSpotShort(String spotShort) {
        this.spotShort = spotShort;
    }

    public void setSurmansetBaslik(Object surmansetBaslik) {
        this.surmansetBaslik = surmansetBaslik;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleShort(String titleShort) {
        this.titleShort = titleShort;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public void setTwitterWidgetId(String twitterWidgetId) {
        this.twitterWidgetId = twitterWidgetId;
    }

    /**
     * Last of the setters; like the others it overwrites the field unconditionally.
     */
    public void setUrl(String url) {
        this.url = url;
    }

}
