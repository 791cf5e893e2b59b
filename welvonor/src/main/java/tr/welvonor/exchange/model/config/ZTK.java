package tr.welvonor.exchange.model.config;

/**
 * The ZTK page: URL opens it, and loading the Tag URL closes it. Both are null when absent.
 */
public class ZTK {
    private String URL;
    private String Tag;

    public String getURL() {
        return URL;
    }

    public String getTag() {
        return Tag;
    }
}
