package brivotor.general.apps.ui.widget.CategoryTabs;

/**
 * What a screen's tab row holds.
 */
public enum CategoryType {
    DEFAULT("default"),
    DISCOVER("discover"),
    MY_LIST("myList"),
    PROGRAM("program"),
    TV_SERIES("tvSeries"),
    SERIES_DETAIL_ATV("seriesDetailAtv");

    private final String text;

    CategoryType(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * The type with this text; DEFAULT for any other.
     */
    public static CategoryType fromText(String text) {
        for (CategoryType type : values()) {
            if (type.text.equals(text)) {
                return type;
            }
        }
        return DEFAULT;
    }
}
