/*
 * Holds one category entry with display text, images, social links and section settings. The image
 * getters fall back to the field of the same name ending in V when the main URL is null or empty.
 * isProgram classifies the entry by the prefix of its Url. getPreRollTag reads the first
 * DoubleClick value from SectionConfigs and returns a fixed string when there is none.
 * fixApostrophe rewrites Spot and Description once.
 */
package tr.welvonor.exchange.model;

import java.util.List;

import tr.welvonor.util.Utils;

public class HomeCategoryModel {

    public int viewHolderType = 1;

    private String Description;
    private String ID;
    private String ImageUrl;
    private String ImageUrlV;
    private String Name;
    private int SortOrder;
    private String Spot;
    private String Url;
    private String PushTopicName;
    private String SmallImageUrl;
    private String SmallImageUrlV;
    private List<TeaserModel.SocialModel> SocialMedia;
    private TeaserModel.SectionConfigs SectionConfigs;

    private boolean apostropheFixed = false;

    public void fixApostrophe() {
        if (!apostropheFixed) {
            apostropheFixed = true;
            Spot = Utils.replaceFaultyApostrophe(Spot);
            Description = Utils.replaceFaultyApostrophe(Description);
        }
    }

    public boolean isProgram() {
        // Case-sensitive prefix test on the raw Url: "programlar/abc" gives true, while
        // "/programlar/abc" or a null Url gives false.
        return !Utils.isNullOrEmpty(Url) && Url.startsWith("programlar");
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
        // ImageUrlV and SmallImageUrlV have no setters, so a fallback value can only come from how
        // the object is filled, not from this class's methods.
        return !Utils.isNullOrEmpty(ImageUrl) ? ImageUrl : ImageUrlV;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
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

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getPushTopicName() {
        return PushTopicName;
    }

    public void setPushTopicName(String pushTopicName) {
        PushTopicName = pushTopicName;
    }

    public String getSmallImageUrl() {
        return !Utils.isNullOrEmpty(SmallImageUrl) ? SmallImageUrl : SmallImageUrlV;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        SmallImageUrl = smallImageUrl;
    }

    public void setSocial(List<TeaserModel.SocialModel> SocialMedia) {
        this.SocialMedia = SocialMedia;
    }

    public List<TeaserModel.SocialModel> getSocial() {
        // Logs the list through Utils.atvLog on every call, so this getter has a side effect.
        Utils.atvLog("getSocial(): " + SocialMedia);
        return SocialMedia;
    }

    public String getPreRollTag() {
        // getDoubleClick1 is read twice. The literal below is returned when SectionConfigs is null
        // or that value is null or empty.
        if (SectionConfigs != null && !Utils.isNullOrEmpty(SectionConfigs.getDoubleClick1())) {
            return SectionConfigs.getDoubleClick1();
        }
        return "null-homecategorymodel";
    }
}
