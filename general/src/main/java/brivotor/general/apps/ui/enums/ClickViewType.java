package brivotor.general.apps.ui.enums;

/**
 * What a widget's item does when tapped; Params.setClickType chooses it from the widget's click
 * type.
 */
public enum ClickViewType {
    GENERAL,
    FULL_SCREEN_VIDEO,
    SERIES_LIST,
    ARTIST,
    STREAMING,
    NO_ACTION,
    MILYONER,
    LAST_MINUTE,
    HEADLINE_SLIDER,
    VIDEO_GALLERY_SLIDER,
    VIDEO_WITH_DESCRIPTION,
    PHOTO_GALLERY_SLIDER,
    OPEN_VIDEO,
    NEWS_SNAP,
    ACTRISTS_LIST,
    PROGRAMS_CATEGORY,
    SUB_TV_SERIES_CATEGORY,
    NOTIFICATIONS_NEWS_LIST,
    COLUMNIST_SLIDER,
    COLUMNIST_SPINNER,
    ALL_NEWS_SLIDER,
    PHOTO_WITH_DESCRIPTION,
    DAILY_HOROSCOPE,
    TAGS
}
