/*
 * Holds the keys of the podcast screen's intent extras, two of which PodcastMainActivity reads,
 * and a text suffix.
 */
package brivotor.general.apps.ui.widget.Podcast.util;

public class ConstantsPodcast {
    public static final String PC_CID = "PC_CID";
    public static final String PC_TITLE = "PC_TITLE";
    public static final String PC_SUB_LINK = "PC_SUB_LINK";
    /**
     * Starts with a space, so it can be appended directly to a title.
     */
    public static final String LISTEN = " Dinle";
}
