/*
 * Holds one news article as a flat set of fields. It has a one-time apostrophe cleanup over five
 * text fields and a URL getter that merges two fields. Every other method is a plain getter or
 * setter with no checks, so null values pass through unchanged. getURL prefers URL and falls back
 * to Url, while setURL writes only URL.
 */
package tr.welvonor.exchange.model;

import tr.welvonor.util.Utils;

public class NewsArticleModel {

    /**
     * Typed as Object, as are ArticleType and Source, so callers must check or cast whatever value
     * was stored here.
     */
    private Object ArticleSourceType;
    private String ArticleTarget;
    private Object ArticleType;
    /**
     * ArticleUrlType and NewsType are ints, so a new object reports 0 for each.
     */
    private int ArticleUrlType;
    private String CategoryName;
    private int CommentCount;
    private String CreatedDate;
    private String CreatedDateReal;
    private String Description;
    private String DetailImageUrl;
    private String ExternalURL;
    private String ID;
    private boolean IsAdvertorial;
    private String ModifiedDate;
    private int NewsType;
    private String SmallImageURL;
    private Object Source;
    private String SourceID;
    private String Spot;
    private String SpotShort;
    private boolean SurmansetBaslik;
    private String ThumbImageUrl;
    private String ThumbImageUrl2;
    private String Title;
    private String TitleShort;
    /**
     * URL and Url are separate fields that differ only in case. getURL reads both, and no method
     * writes Url.
     */
    private String URL;
    private String Url;

    /**
     * Guards fixApostrophe so the five fields are rewritten at most once per instance. Text passed
     * to a setter afterwards is stored as given.
     */
    private boolean apostropheFixed = false;

    /**
     * Covers only Title, TitleShort, Spot, SpotShort and Description; CategoryName and the other
     * strings are left as they are. The flag is raised before the rewrites, so if a rewrite
     * throws, a later call does not retry.
     */
    public void fixApostrophe() {
        if (!apostropheFixed) {
            apostropheFixed = true;
            Title = Utils.replaceFaultyApostrophe(Title);
            TitleShort = Utils.replaceFaultyApostrophe(TitleShort);
            Spot = Utils.replaceFaultyApostrophe(Spot);
            SpotShort = Utils.replaceFaultyApostrophe(SpotShort);
            Description = Utils.replaceFaultyApostrophe(Description);
        }
    }

    public Object getArticleSourceType() {
        return ArticleSourceType;
    }

    public void setArticleSourceType(Object articleSourceType) {
        ArticleSourceType = articleSourceType;
    }

    public String getArticleTarget() {
        return ArticleTarget;
    }

    public void setArticleTarget(String articleTarget) {
        ArticleTarget = articleTarget;
    }

    public Object getArticleType() {
        return ArticleType;
    }

    public void setArticleType(Object articleType) {
        ArticleType = articleType;
    }

    public int getArticleUrlType() {
        return ArticleUrlType;
    }

    public void setArticleUrlType(int articleUrlType) {
        ArticleUrlType = articleUrlType;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getCreatedDateReal() {
        return CreatedDateReal;
    }

    public void setCreatedDateReal(String createdDateReal) {
        CreatedDateReal = createdDateReal;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDetailImageUrl() {
        return DetailImageUrl;
    }

    public void setDetailImageUrl(String detailImageUrl) {
        DetailImageUrl = detailImageUrl;
    }

    public String getExternalURL() {
        return ExternalURL;
    }

    public void setExternalURL(String externalURL) {
        ExternalURL = externalURL;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * Returns the stored IsAdvertorial flag, which is false on a new object because boolean fields
     * default to false.
     */
    public boolean isIsAdvertorial() {
        return IsAdvertorial;
    }

    public void setIsAdvertorial(boolean isAdvertorial) {
        IsAdvertorial = isAdvertorial;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public int getNewsType() {
        return NewsType;
    }

    public void setNewsType(int newsType) {
        NewsType = newsType;
    }

    public String getSmallImageURL() {
        return SmallImageURL;
    }

    public void setSmallImageURL(String smallImageURL) {
        SmallImageURL = smallImageURL;
    }

    public Object getSource() {
        return Source;
    }

    public void setSource(Object source) {
        Source = source;
    }

    public String getSourceID() {
        return SourceID;
    }

    public void setSourceID(String sourceID) {
        SourceID = sourceID;
    }

    public String getSpot() {
        return Spot;
    }

    public void setSpot(String spot) {
        Spot = spot;
    }

    public String getSpotShort() {
        return SpotShort;
    }

    public void setSpotShort(String spotShort) {
        SpotShort = spotShort;
    }

    public boolean isSurmansetBaslik() {
        return SurmansetBaslik;
    }

    public void setSurmansetBaslik(boolean surmansetBaslik) {
        SurmansetBaslik = surmansetBaslik;
    }

    public String getThumbImageUrl() {
        return ThumbImageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        ThumbImageUrl = thumbImageUrl;
    }

    public String getThumbImageUrl2() {
        return ThumbImageUrl2;
    }

    public void setThumbImageUrl2(String thumbImageUrl2) {
        ThumbImageUrl2 = thumbImageUrl2;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTitleShort() {
        return TitleShort;
    }

    public void setTitleShort(String titleShort) {
        TitleShort = titleShort;
    }

    public String getURL() {
        // Example: URL "a" with Url "b" gives "a", and URL null with Url "b" gives "b". An empty
        // URL is returned as it is, because only null triggers the fallback.
        return URL == null ? Url : URL;
    }

    public void setURL(String URL) {
        // Changes only URL; setting it to null makes getURL return Url again.
        this.URL = URL;
    }

    /**
     * Public field with a default of 1, read and written directly without accessors.
     */
    public int viewHolderType = 1;
}
