/*
 * Holds one announcement's text, image and link as plain strings, with a cleanup that rewrites
 * Spot and Title once through Utils.replaceFaultyApostrophe.
 */
package tr.welvonor.exchange.model;

import tr.welvonor.util.Utils;

public class AnnouncementModel {

    private String Description;
    private String ID;
    private String ImageUrl;
    private String Spot;
    private String Title;
    private String Url;

    /**
     * Per-instance guard. Once it is true, fixApostrophe does nothing, so a second call cannot
     * rewrite text that was already cleaned.
     */
    private boolean apostropheFixed = false;

    public void fixApostrophe() {
        // Description and Url are not rewritten. Values passed to the setters after this call are
        // stored as given.
        if (!apostropheFixed) {
            apostropheFixed = true;
            Spot = Utils.replaceFaultyApostrophe(Spot);
            Title = Utils.replaceFaultyApostrophe(Title);
        }
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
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

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
