/*
 * Holds one content item read from a JSON object: jsonParse copies each present, non-null key into
 * the matching field through its setter, and the getters hand the values back unchanged, except
 * getVideoMobileUrl, which picks the first non-null of three video URL fields. State lives only in
 * the instance, so one object can be filled by several parses in turn. The class is Serializable
 * and every field is a String or Boolean.
 */
package com.renterix.turquazapi;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RenterixModel implements Serializable {

    /**
     * Field names match the JSON keys read in jsonParse; dates and IDs are kept as the raw strings
     * from the JSON, with no parsing.
     */
    private String ModifiedDate;
    private String External;
    private String ArticleId;
    private String CategoryName;
    private String DetailCounterScript;
    private String secondaryImage;
    private String Url;
    private String primaryImage;
    private String Source;
    private String ListCounterScript;
    private String Description;
    private String CustomerCounterImage;
    private String Spot;
    private String Title;
    /**
     * Boxed so that null can mean the key was missing or JSON null; unboxing a null one into a
     * boolean throws a NullPointerException.
     */
    private Boolean UseDetailPaging;
    private Boolean UsedMethod;
    /**
     * Three alternative video addresses; only VideoMobileUrl has its own getter, and the other two
     * are read through its fallback.
     */
    private String VideoMobileUrl;
    private String VideoUrl;
    private String VideoSmilUrl;
    private String CategoryId;
    private String CreatedDate;

    /**
     * Only keys that are present and not JSON null are copied. Missing or null keys leave the
     * field as it was, so a reused instance keeps values from an earlier parse. A value that
     * cannot be read as a boolean throws JSONException midway, and fields set before it stay set.
     * Returns this so it can be chained after new RenterixModel().
     */
    public RenterixModel jsonParse(JSONObject jsonObject) throws JSONException {


        // Key lookups are case-sensitive and must match the names below exactly, including the
        // lowercase primaryImage and secondaryImage.
        if (!jsonObject.isNull("Title"))
            setTitle(jsonObject.getString("Title"));
        if (!jsonObject.isNull("Spot"))
            setSpot(jsonObject.getString("Spot"));
        if (!jsonObject.isNull("CustomerCounterImage"))
            setCustomerCounterImage(jsonObject.getString("CustomerCounterImage"));
        if (!jsonObject.isNull("Description"))
            setDescription(jsonObject.getString("Description"));
        if (!jsonObject.isNull("ListCounterScript"))
            setListCounterScript(jsonObject.getString("ListCounterScript"));
        if (!jsonObject.isNull("Source"))
            setSource(jsonObject.getString("Source"));
        if (!jsonObject.isNull("primaryImage"))
            setPrimaryImage(jsonObject.getString("primaryImage"));
        if (!jsonObject.isNull("Url"))
            setUrl(jsonObject.getString("Url"));
        // If UseDetailPaging holds a value that is not a boolean, such as a number, the exception
        // leaves Title through Url already set and no key after this one is read.
        if (!jsonObject.isNull("UseDetailPaging"))
            setUseDetailPaging(jsonObject.getBoolean("UseDetailPaging"));
        if (!jsonObject.isNull("secondaryImage"))
            setSecondaryImage(jsonObject.getString("secondaryImage"));
        if (!jsonObject.isNull("DetailCounterScript"))
            setDetailCounterScript(jsonObject.getString("DetailCounterScript"));
        if (!jsonObject.isNull("CategoryName"))
            setCategoryName(jsonObject.getString("CategoryName"));
        if (!jsonObject.isNull("ArticleId"))
            setArticleId(jsonObject.getString("ArticleId"));
        // The same holds for UsedMethod: a non-boolean here throws after every key above it has
        // been copied.
        if (!jsonObject.isNull("UsedMethod"))
            setUsedMethod(jsonObject.getBoolean("UsedMethod"));
        if (!jsonObject.isNull("ModifiedDate"))
            setModifiedDate(jsonObject.getString("ModifiedDate"));
        if (!jsonObject.isNull("VideoMobileUrl"))
            setVideoMobileUrl(jsonObject.getString("VideoMobileUrl"));
        if (!jsonObject.isNull("VideoUrl"))
            setVideoUrl(jsonObject.getString("VideoUrl"));
        if (!jsonObject.isNull("VideoSmilUrl"))
            setVideoSmilUrl(jsonObject.getString("VideoSmilUrl"));
        if (!jsonObject.isNull("CategoryId"))
            setCategoryId(jsonObject.getString("CategoryId"));
        if (!jsonObject.isNull("CreatedDate"))
            setCreatedDate(jsonObject.getString("CreatedDate"));
        if (!jsonObject.isNull("External"))
            setExternal(jsonObject.getString("External"));

        return this;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    /**
     * Setters accept null and store it as given, so setting null clears a value that jsonParse
     * would otherwise leave untouched.
     */
    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public String getExternal() {
        return External;
    }

    public void setExternal(String external) {
        External = external;
    }

    public String getArticleId() {
        return ArticleId;
    }

    public void setArticleId(String articleId) {
        ArticleId = articleId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getDetailCounterScript() {
        return DetailCounterScript;
    }

    public void setDetailCounterScript(String detailCounterScript) {
        DetailCounterScript = detailCounterScript;
    }

    public String getSecondaryImage() {
        return secondaryImage;
    }

    public void setSecondaryImage(String secondaryImage) {
        this.secondaryImage = secondaryImage;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getPrimaryImage() {
        return primaryImage;
    }

    public void setPrimaryImage(String primaryImage) {
        this.primaryImage = primaryImage;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getListCounterScript() {
        return ListCounterScript;
    }

    public void setListCounterScript(String listCounterScript) {
        ListCounterScript = listCounterScript;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getCustomerCounterImage() {
        return CustomerCounterImage;
    }

    public void setCustomerCounterImage(String customerCounterImage) {
        CustomerCounterImage = customerCounterImage;
    }

    public String getSpot() {
        return Spot;
    }

    public void setSpot(String spot) {
        Spot = spot;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public Boolean getUseDetailPaging() {
        return UseDetailPaging;
    }

    public void setUseDetailPaging(Boolean useDetailPaging) {
        UseDetailPaging = useDetailPaging;
    }

    public Boolean getUsedMethod() {
        return UsedMethod;
    }

    public void setUsedMethod(Boolean usedMethod) {
        UsedMethod = usedMethod;
    }

    /**
     * The fallback order is VideoMobileUrl, then VideoSmilUrl, then VideoUrl, else null; for
     * example, with VideoMobileUrl null, VideoSmilUrl "a.smil" and VideoUrl "b.mp4", it returns
     * "a.smil". An empty string is non-null, so it wins over the later fields.
     */
    public String getVideoMobileUrl() {
        return (VideoMobileUrl == null) ? (VideoSmilUrl == null) ? (VideoUrl == null) ? null : VideoUrl : VideoSmilUrl : VideoMobileUrl;
    }

    /**
     * Setting null here hands getVideoMobileUrl over to the VideoSmilUrl and VideoUrl fallbacks.
     */
    public void setVideoMobileUrl(String videoMobileUrl) {
        VideoMobileUrl = videoMobileUrl;
    }

    /**
     * Changes getVideoMobileUrl's result only when both VideoMobileUrl and VideoSmilUrl are null.
     */
    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    /**
     * Consulted by getVideoMobileUrl only when VideoMobileUrl is null, and ahead of VideoUrl.
     */
    public void setVideoSmilUrl(String videoSmilUrl) {
        VideoSmilUrl = videoSmilUrl;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }
}
