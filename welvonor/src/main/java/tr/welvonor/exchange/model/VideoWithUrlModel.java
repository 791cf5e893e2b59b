/*
 * Holds one video entry with its category, text, dates, image, link and video URL strings, a
 * comment count and an untyped source value. Apart from plain getters and setters, its only logic
 * is fixApostrophe, which rewrites the Title, Spot and Description text once per instance.
 */
package tr.welvonor.exchange.model;

import tr.welvonor.util.Utils;

public class VideoWithUrlModel {

    private String CategoryId;
    private String CategoryName;
    /**
     * A primitive int, so it reads 0 rather than null until setCommentCount is called.
     */
    private int CommentCount;
    private String CreatedDateReal;
    private String Description;
    private String ExternalURL;
    private String ID;
    private String ModifiedDate;
    private String SmallImageURL;
    /**
     * Declared as Object, so getSource and setSource pass any value through unchanged. Callers
     * must check its runtime type before casting.
     */
    private Object Source;
    private String Spot;
    private String Title;
    private String URL;
    private String URL1;
    private String VideoURL;
    /**
     * Set true on the first fixApostrophe call and never cleared. Later calls skip the rewrite,
     * and text stored afterwards through setTitle, setSpot or setDescription stays as given.
     */
    private boolean apostropheFixed = false;

    public void fixApostrophe() {
        if (!apostropheFixed) {
            apostropheFixed = true;
            // Only these three text fields pass through Utils.replaceFaultyApostrophe.
            // CategoryName and the URL fields are left untouched.
            Title = Utils.replaceFaultyApostrophe(Title);
            Spot = Utils.replaceFaultyApostrophe(Spot);
            Description = Utils.replaceFaultyApostrophe(Description);
        }
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String CategoryId) {
        this.CategoryId = CategoryId;
    }


    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int CommentCount) {
        this.CommentCount = CommentCount;
    }

    public String getCreatedDateReal() {
        return CreatedDateReal;
    }

    public void setCreatedDateReal(String CreatedDateReal) {
        this.CreatedDateReal = CreatedDateReal;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getExternalURL() {
        return ExternalURL;
    }

    public void setExternalURL(String ExternalURL) {
        this.ExternalURL = ExternalURL;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(String ModifiedDate) {
        this.ModifiedDate = ModifiedDate;
    }

    public String getSmallImageURL() {
        return SmallImageURL;
    }

    public void setSmallImageURL(String SmallImageURL) {
        this.SmallImageURL = SmallImageURL;
    }

    public Object getSource() {
        return Source;
    }

    public void setSource(Object Source) {
        this.Source = Source;
    }

    public String getSpot() {
        return Spot;
    }

    public void setSpot(String Spot) {
        this.Spot = Spot;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getURL1() {
        return URL1;
    }

    public void setURL1(String URL1) {
        this.URL1 = URL1;
    }

    public String getVideoURL() {
        return VideoURL;
    }

    public void setVideoURL(String VideoURL) {
        this.VideoURL = VideoURL;
    }

}
