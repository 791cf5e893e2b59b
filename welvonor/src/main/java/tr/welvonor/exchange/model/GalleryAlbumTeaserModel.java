/*
 * Holds one gallery album teaser for list display, with derived text cached on first use and an
 * apostrophe cleanup that runs once. getBestSpotText chooses the spot text, or the category name
 * when the spot is empty, and keeps that answer. getThumbImageURL falls back to ThumbImageURLV.
 * viewHolderType is a public field with a default of 1.
 */
package tr.welvonor.exchange.model;

import tr.welvonor.util.Utils;

public class GalleryAlbumTeaserModel {
    /**
     * Filled and read only through its setter and getter; nothing in this class derives it.
     */
    private String cachedClientInternalLikeText;

    public String getCachedClientInternalLikeText() {
        return cachedClientInternalLikeText;
    }

    public void setCachedClientInternalLikeText(String cachedClientInternalLikeText) {
        this.cachedClientInternalLikeText = cachedClientInternalLikeText;
    }

    /**
     * Null means the value has not been computed yet. After the first getBestSpotText call it is
     * never null again.
     */
    private String cachedBestSpotText;

    public String getBestSpotText() {

        // Computed only once, so later changes to Spot or CategoryName are not reflected,
        // including a fixApostrophe call made afterwards. Example: an empty Spot and a
        // CategoryName of "Dizi" give "Dizi"; if both are empty, the result is "".
        if (cachedBestSpotText == null) {
            cachedBestSpotText = Utils.isNullOrEmpty(getSpot()) ? getCategoryName() : getSpot();

            // Stores an empty string instead of null so that the null check above does not
            // recompute on every call.
            if (Utils.isNullOrEmpty(cachedBestSpotText)) {
                cachedBestSpotText = "";
            }
        }

        return cachedBestSpotText;
    }

    private String CategoryId;
    private String CategoryName;
    private String ChildId;
    private String CreatedDate;
    private Object ExternalURL;
    private int ID;
    private String ModifiedDate;
    private int SortOrder;
    private String Spot;
    private String ThumbImageURL;
    private String ThumbImageURLV;
    private String Title;
    private String URL;
    private String UniqueId;
    private int LikeCount;

    /**
     * Public field with a default of 1, read and written without accessors.
     */
    public int viewHolderType = 1;

    private boolean apostropheFixed = false;

    public void fixApostrophe() {
        if (!apostropheFixed) {
            apostropheFixed = true;
            Spot = Utils.replaceFaultyApostrophe(Spot);
            Title = Utils.replaceFaultyApostrophe(Title);
        }
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getChildId() {
        return ChildId;
    }

    public void setChildId(String childId) {
        ChildId = childId;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public Object getExternalURL() {
        return ExternalURL;
    }

    public void setExternalURL(Object externalURL) {
        ExternalURL = externalURL;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public int getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(int sortOrder) {
        SortOrder = sortOrder;
    }

    public String getSpot() {
        return Spot;
    }

    public void setSpot(String spot) {
        Spot = spot;
    }

    public String getThumbImageURL() {
        // Returns ThumbImageURL, or ThumbImageURLV when ThumbImageURL is null or empty. The setter
        // writes only ThumbImageURL, so setting it to empty brings back the other value.
        return !Utils.isNullOrEmpty(ThumbImageURL) ? ThumbImageURL : ThumbImageURLV;
    }

    public void setThumbImageURL(String thumbImageURL) {
        ThumbImageURL = thumbImageURL;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getUniqueId() {
        return UniqueId;
    }

    public void setUniqueId(String uniqueId) {
        UniqueId = uniqueId;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int likeCount) {
        LikeCount = likeCount;
    }
}
