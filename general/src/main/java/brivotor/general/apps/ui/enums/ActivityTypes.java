package brivotor.general.apps.ui.enums;

/**
 * The kind of screen whose content the engine loads. Its text travels in intent extras and in the
 * page request; an instance posted on EventBus tells the screens that a list changed.
 */
public enum ActivityTypes {
    HOME_SCREEN("home"),
    CATEGORY_NEWS("news"),
    CATEGORY_NEWS_SPORT("newsSport"),
    CATEGORY_VIDEO("video"),
    CATEGORY_CLIPS("clips"),
    CATEGORY_PROGRAMS("programs"),
    CATEGORY_SUB_PROGRAMS("subPrograms"),
    CATEGORY_GALLERY("gallery"),
    CATEGORY_STREAMING("streaming"),
    CATEGORY_TV_SERIES("tvSeries"),
    CATEGORY_TODAY("today"),
    CATEGORY_ALL_CLASSIC_SERIES("allClassicSeries"),
    CATEGORY_COLUMNISTS("columnists"),
    CATEGORY_KUNYE("kunye"),
    CATEGORY_VERI_POLITIKASI("veriPolitikasi"),
    CATEGORY_GIZLILIK_BILDIRIMI("gizlilikBildirimi"),
    CATEGORY_DISCOVER("discover"),
    CATEGORY_NOTIFICATION("notification"),
    CATEGORY_MYLIST("myList"),
    CATEGORY_BOOKMARK("bookmark");

    private final String text;

    ActivityTypes(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * The type with this text; an unknown or null text gives null.
     */
    public static ActivityTypes fromText(String text) {
        for (ActivityTypes type : values()) {
            if (type.text.equals(text)) {
                return type;
            }
        }
        return null;
    }
}
