package brivotor.general.apps.ui.enums;

/**
 * Targets of a content link. An article's "external" string is the type's prefix followed by the
 * target: an id (news://123) or a URL (internal://https://…).
 */
public enum ExternalTypes {
    NEWS("news://"),
    VIDEO_WITH_ID("videowithid://"),
    VIDEO("video://"),
    ALBUM("album://"),
    PHOTO_NEWS("photonews://"),
    AUTHOR("author://"),
    ARTICLE_SOURCE("articlesource://"),
    EXTERNAL("external://"),
    INTERNAL("internal://"),
    PAGE("page://"),
    LIVE_STREAM("livestream://"),
    SERIES("series://"),
    PROGRAMME("programme://");

    private final String type;

    ExternalTypes(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * The type whose prefix starts the link; null for none.
     */
    public static ExternalTypes fromExternal(String external) {
        if (external != null) {
            for (ExternalTypes type : values()) {
                if (external.startsWith(type.type)) {
                    return type;
                }
            }
        }
        return null;
    }
}
