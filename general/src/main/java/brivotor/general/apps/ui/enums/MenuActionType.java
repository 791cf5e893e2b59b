/*
 * Each constant carries the camelCase string that names it in the menu config, and getType returns
 * it. Many strings differ from their constant names: HOME_PAGE is "homePage" and
 * CATEGORY_PHOTO_GALLERY is "categoryPhotoGallery". Unlike ActivityTypes, it has no lookup from a
 * string back to a constant.
 */
package brivotor.general.apps.ui.enums;

/**
 * What a menu entry opens; the config names it by type (LeftMenu's typeCategory).
 */
public enum MenuActionType {
    HOME_PAGE("homePage"),
    CATEGORY_NEWS("categoryNews"),
    CATEGORY_NEWS_SPORT("categoryNewsSport"),
    CATEGORY_VIDEO("categoryVideo"),
    CATEGORY_CLIPS("categoryClips"),
    CATEGORY_PROGRAMS("categoryPrograms"),
    CATEGORY_SUB_PROGRAMS("categorySubPrograms"),
    CATEGORY_PHOTO_GALLERY("categoryPhotoGallery"),
    CATEGORY_TV_SERIES("categoryTvSeries"),
    CATEGORY_TODAY("categoryToday"),
    COLUMNIST_LIST("columnistList"),
    LIST_DIZI_BY_CATEGORY("listDiziByCategory"),
    ALL_CLASSIC_SERIES("allClassicSeries"),
    STATIC_KUNYE("staticKunye"),
    STATIC_VERI_POLITIKASI("staticVeriPolitikasi"),
    STATIC_GIZLILIK_BILDIRIMI("staticGizlilikBildirimi"),
    STATIC_PAGE("staticPage"),
    CONTACT_US("contactUs"),
    PODCAST("podcast"),
    SUB_PODCAST("subPodcast"),
    LIVE_STREAM("liveStream"),
    EXTERNAL("external"),
    STREAMING("streaming");

    private final String type;

    MenuActionType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
