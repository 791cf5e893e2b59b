/*
 * Holds one TV guide entry: title, spot text, image and link strings, and start and finish times
 * kept as raw strings. The raw times become ATVDateUnit objects on first request and are cached.
 * isLive compares both times against the device clock. fixApostrophe rewrites the Title and Spot
 * text once per instance.
 */
package tr.welvonor.exchange.model;

import tr.welvonor.unit.ATVDateUnit;
import tr.welvonor.util.Utils;

public class TVGuideModel {


    private Object BaseID;
    private String ExternalURL;
    private String FinishDateTime;
    private String Spot;
    private String StartDateTime;
    private String ThumbImageURL;
    private String ThumbImageURL2;
    private String ThumbImageURL2V;
    private String Title;
    private String Type;

    private String URL;
    private String bestImageUrl;
    private ATVDateUnit startDate;
    private ATVDateUnit finishDate;

    /**
     * Guards fixApostrophe so the rewrite runs at most once. The flag is never cleared, so a Title
     * or Spot set later through a setter is not rewritten.
     */
    private boolean apostropheFixed = false;

    public void fixApostrophe() {
        if (!apostropheFixed) {
            apostropheFixed = true;
            Spot = Utils.replaceFaultyApostrophe(Spot);
            Title = Utils.replaceFaultyApostrophe(Title);
        }
    }

    public ATVDateUnit getATVStartDate() {
        // Builds the ATVDateUnit from StartDateTime on the first call and returns that same object
        // afterwards. setStartDateTime does not clear this cache, so a start time set after the
        // first call is not reflected here or in isLive.
        if (startDate == null) startDate = new ATVDateUnit(StartDateTime);
        return startDate;
    }

    public ATVDateUnit getATVFinishDate() {
        if (finishDate == null) finishDate = new ATVDateUnit(FinishDateTime);
        return finishDate;
    }

    public boolean isLive() {
        long time = System.currentTimeMillis();
        // Both bounds are exclusive: with start at 1000 ms and finish at 2000 ms, a clock reading
        // of 1500 gives true, while 1000 or 2000 gives false.
        return getATVStartDate().getTimeMillis() < time && time < getATVFinishDate().getTimeMillis();
    }

    public Object getBaseID() {
        return BaseID;
    }

    public void setBaseID(Object BaseID) {
        this.BaseID = BaseID;
    }

    public String getExternalURL() {
        return ExternalURL;
    }

    public void setExternalURL(String ExternalURL) {
        this.ExternalURL = ExternalURL;
    }

    public String getFinishDateTime() {
        return FinishDateTime;
    }

    public void setFinishDateTime(String FinishDateTime) {
        this.FinishDateTime = FinishDateTime;
    }

    public String getSpot() {
        return Spot;
    }

    public void setSpot(String Spot) {
        this.Spot = Spot;
    }

    public String getStartDateTime() {
        return StartDateTime;
    }

    public void setStartDateTime(String StartDateTime) {
        this.StartDateTime = StartDateTime;
    }

    public String getThumbImageURL() {
        return ThumbImageURL;
    }

    public void setThumbImageURL(String ThumbImageURL) {
        this.ThumbImageURL = ThumbImageURL;
    }

    public String getThumbImageURL2() {
        // Returns ThumbImageURL2V when it is neither null nor empty, otherwise ThumbImageURL2,
        // which may itself be null.
        return !Utils.isNullOrEmpty(ThumbImageURL2V) ? ThumbImageURL2V : ThumbImageURL2;
    }

    public String getThumbImageURL2V() {
        return ThumbImageURL2V;
    }

    public void setThumbImageURL2(String ThumbImageURL2) {
        this.ThumbImageURL2 = ThumbImageURL2;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

}
