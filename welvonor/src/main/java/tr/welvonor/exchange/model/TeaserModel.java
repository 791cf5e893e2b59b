/*
 * Holds one teaser entry with text, category, link, push topic, image URLs, a list of social links
 * and an optional nested config. Several getters choose between a primary value and a fallback
 * rather than returning one field: the headline and small image getters fall back to their V
 * variants, and getPreRollTag falls back to a fixed string. fixApostrophe rewrites Title, Spot and
 * Description once per instance. isProgram classifies the entry by the prefix of its URL.
 */
package tr.welvonor.exchange.model;

import java.util.ArrayList;
import java.util.List;

import tr.welvonor.util.Utils;

public class TeaserModel {

    private String CategoryName;
    private String Description;
    private String ExternalURL;
    private String HeadlineImageURL;
    private String HeadlineImageURLV;
    private String ID;
    private String ModifiedDate;
    private String PushTopicName;
    private SectionConfigs SectionConfigs_2;
    private String SmallImageURL;
    private String SmallImageURLV;
    /**
     * Starts as an empty list so getSocial returns a list rather than null until setSocial
     * replaces it. setSocial stores whatever it is given, including null.
     */
    private List<SocialModel> Social = new ArrayList<>();
    private String Spot;
    private String ThumbImageURL;
    private String Title;
    private String Type;
    private String URL;

    /**
     * Set before the rewrite so repeated calls do nothing. Text set afterwards through a setter is
     * not rewritten.
     */
    private boolean apostropheFixed = false;

    public void fixApostrophe() {
        if (!apostropheFixed) {
            apostropheFixed = true;
            Title = Utils.replaceFaultyApostrophe(Title);
            Spot = Utils.replaceFaultyApostrophe(Spot);
            Description = Utils.replaceFaultyApostrophe(Description);
        }
    }

    public boolean isProgram() {
        // Checks emptiness first so a null URL returns false instead of throwing. The match is
        // case-sensitive, so "programlar/abc" gives true while "Programlar/abc" gives false.
        return !Utils.isNullOrEmpty(URL) && URL.startsWith("programlar");
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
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

    public String getHeadlineImageURL() {
        // Prefers HeadlineImageURL and uses HeadlineImageURLV only when the first is null or
        // empty. getSmallImageURL follows the same rule with its pair.
        return !Utils.isNullOrEmpty(HeadlineImageURL) ? HeadlineImageURL : HeadlineImageURLV;
    }

    public void setHeadlineImageURL(String HeadlineImageURL) {
        this.HeadlineImageURL = HeadlineImageURL;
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
        return !Utils.isNullOrEmpty(SmallImageURL) ? SmallImageURL : SmallImageURLV;
    }

    public void setSmallImageURL(String SmallImageURL) {
        this.SmallImageURL = SmallImageURL;
    }

    public List<SocialModel> getSocial() {
        return Social;
    }

    public String getPreRollTag() {
        // Returns DoubleClick1 only when SectionConfigs_2 exists and the value is non-empty. A
        // missing config or an empty value both yield the literal "null-teasermodel" rather than
        // null.
        if (SectionConfigs_2 != null && !Utils.isNullOrEmpty(SectionConfigs_2.DoubleClick1)) {
            return SectionConfigs_2.DoubleClick1;
        } else {
            return "null-teasermodel";
        }
    }

    public void setSocial(List<SocialModel> Social) {
        this.Social = Social;
    }

    public String getSpot() {
        return Spot;
    }

    public void setSpot(String Spot) {
        this.Spot = Spot;
    }

    public String getThumbImageURL() {
        return ThumbImageURL;
    }

    public void setThumbImageURL(String ThumbImageURL) {
        this.ThumbImageURL = ThumbImageURL;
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

    public String getPushTopicName() {
        return PushTopicName;
    }

    public void setPushTopicName(String PushTopicName) {
        this.PushTopicName = PushTopicName;
    }

    /**
     * toString returns the label given to each constant, not its name, so KLASIK_DIZILER prints as
     * "Klasik-Diziler".
     */
    public enum CategoryRef {
        DIZILER("Diziler"),
        KLASIK_DIZILER(
                "Klasik-Diziler"),
        PROGRAMLAR("Programlar");

        private String string;

        CategoryRef(String string) {
            this.string = string;
        }

        public String toString() {
            return string;
        }
    }

    public static class SectionConfigs {
        private String DoubleClick1;

        public String getDoubleClick1() {
            return DoubleClick1;
        }
    }

    public static class SocialModel {
        private String Name;
        private String Url;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }
    }
}
