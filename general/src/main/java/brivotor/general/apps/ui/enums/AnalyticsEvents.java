/*
 * Analytics event and parameter names. Each constant holds its snake_case name, which getEventName
 * returns, e.g. VIDEO_PLAY gives "video_play".
 */
package brivotor.general.apps.ui.enums;

public enum AnalyticsEvents {
    ACTION_VIDEO_SHARE("action_video_share"),
    CATEGORY_NAME("category_name"),
    PLAYER_OPEN("player_open"),
    TV_SERIES("tv_series"),
    VIDEO_ID("video_id"),
    VIDEO_PLAY("video_play");

    private final String eventName;

    AnalyticsEvents(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
