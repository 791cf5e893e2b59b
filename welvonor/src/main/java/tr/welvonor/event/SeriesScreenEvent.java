/*
 * Bundles the data for opening one programme's series screen: id, cover image URL, title,
 * programme flag, push topic name, social links and pre-roll tag.
 */
package tr.welvonor.event;

import java.util.ArrayList;
import java.util.List;

import tr.welvonor.exchange.model.TeaserModel;

public class SeriesScreenEvent {
    private String programmeId;
    private String coverImageUrl;
    private String title;
    private boolean isProgram;
    private String pushTopicName;
    /**
     * The empty-list initializer is always replaced by the constructor argument, so a null
     * argument leaves social null rather than empty.
     */
    private List<TeaserModel.SocialModel> social = new ArrayList<>();
    private String preRollTag;

    public SeriesScreenEvent(String programmeId, String coverImageUrl, String title, boolean isProgram, String pushTopicName, List<TeaserModel.SocialModel> social,String preRollTag) {
        this.programmeId = programmeId;
        this.coverImageUrl = coverImageUrl;
        this.title = title;
        this.isProgram = isProgram;
        this.pushTopicName = pushTopicName;
        this.social = social;
        this.preRollTag=preRollTag;
    }

    public String getProgrammeId() {
        return programmeId;
    }
    public String getCoverImageUrl() {
        return coverImageUrl;
    }
    public boolean isProgram() {
        return isProgram;
    }
    public String getTitle() {
        return title;
    }
    public String getPushTopicName() {
        return pushTopicName;
    }

    /**
     * Returns the caller's own list, not a copy, so changes made by either side are shared.
     */
    public List<TeaserModel.SocialModel> getSocial() {
        return social;
    }
    public String getPreRollTag(){
        return preRollTag;
    }
}
