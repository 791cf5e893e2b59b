package brivotor.general.apps.ui.model.apimodel.InfinityGalleryModel;

/**
 * What the gallery screen needs to show one album: its id, where to load it (galleryApi) and its
 * videos (videoApi), the site domain for sharing, and the logo.
 */
public class ShowGalleryModel {
    private final String title;
    private final String domain;
    private final String galleryApi;
    private final String id;
    private final String videoApi;
    private final int icon;

    public ShowGalleryModel(String title, String domain, String galleryApi, String id, String videoApi, int icon) {
        this.title = title;
        this.domain = domain;
        this.galleryApi = galleryApi;
        this.id = id;
        this.videoApi = videoApi;
        this.icon = icon;
    }

    public String getDomain() {
        return domain;
    }

    public String getGalleryApi() {
        return galleryApi;
    }

    public String getId() {
        return id;
    }
}
