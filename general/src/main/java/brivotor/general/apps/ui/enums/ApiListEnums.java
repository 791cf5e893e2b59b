/*
 * Each constant carries a camelCase key that getType returns. The key is used both to read the
 * config and to store the value in preferences. getApi parses the stored API_CONTENT_URLS JSON
 * again on every call, so a newly stored block is seen on the next call. Only the ten DETAILS_,
 * LIST_ and STATIC_ constants map to a getter there. Every other constant, API_CONTENT_URLS
 * included, gives "" from getApi and is read by its type directly from preferences instead.
 */
package brivotor.general.apps.ui.enums;

import android.content.Context;

import com.google.gson.Gson;

import brivotor.general.apps.ui.model.apimodel.ConfigBase.ApiContentUrls;
import brivotor.general.apps.util.Preferences;

/**
 * The values of the app config. Each type is both the config key and the preference key the value
 * is stored under (by the splash). The ones with a content URL read it through getApi from the
 * stored ApiContentUrls block.
 */
public enum ApiListEnums {
    /**
     * Its type is the preference key under which getApi finds the JSON block of content URLs.
     */
    API_CONTENT_URLS("apiContentUrls"),
    PAGE_URL("pageUrl"),
    /**
     * SearchActivity reads the stored string under this type and appends the searchText parameter
     * to it.
     */
    SEARCH_URL("searchUrl"),
    BOTTOM_BAR_MENU_JSON("bottomBarMenu"),
    LEFT_MENU_JSON("leftMenu"),
    TOOLBAR_MENU_JSON("toolbarMenu"),
    SEARCH_SETTINGS_JSON("searchSettings"),
    CATEGORY_SETTINGS("categorySettings"),
    RATE_THIS_APP("rateThisApp"),
    ALL_CATEGORIES_JSON("allCategories"),
    GDPR_IS_ACTIVE("gdprIsActive"),
    KVKK_IS_ACTIVE("kvkkIsActive"),
    PRIVACY_POLICY_URL("privacyPolicyUrl"),
    PRIVACY_POLICY_TITLE("privacyPolicyTitle"),
    FACEBOOK_URL("facebookUrl"),
    TWITTER_URL("twitterUrl"),
    INSTAGRAM_URL("instagramUrl"),
    YOUTUBE_URL("youtubeUrl"),
    YOUTUBE_USER_URL("youtubeUserUrl"),
    LIVE_STREAM_URL("liveStreamUrl"),
    DEVICE_PUSH_TOKEN("devicePushToken"),
    SETTINGS_MASTHEAD_IS_ACTIVE("mastheadIsActive"),
    SETTINGS_SHOWCASE_IS_ACTIVE("showcaseIsActive"),
    SETTINGS_STICKY_IS_ACTIVE("stickyIsActive"),
    SETTINGS_HOME_SCREEN_MASTHEAD_IS_ACTIVE("homeScreenMastheadIsActive"),
    SETTINGS_HOME_SCREEN_SHOWCASE_IS_ACTIVE("homeScreenShowcaseIsActive"),
    SETTINGS_HOME_SCREEN_STICKY_IS_ACTIVE("homeScreenStickyIsActive"),
    SETTINGS_TV_SERIES_CATEGORY_MASTHEAD_IS_ACTIVE("tvSeriesCategoryMastheadIsActive"),
    SETTINGS_TV_SERIES_CATEGORY_SHOWCASE_IS_ACTIVE("tvSeriesCategoryShowcaseIsActive"),
    SETTINGS_TV_SERIES_CATEGORY_STICKY_IS_ACTIVE("tvSeriesCategoryStickyIsActive"),
    SETTINGS_STICKY_EXIT_BTN_IS_ACTIVE("stickyExitBtnIsActive"),
    SETTINGS_MASTHEAD_SIZE("mastheadSize"),
    SETTINGS_TIAK_IS_ACTIVE("tiakIsActive"),
    SETTINGS_VIDEO_PLAYER_ADS("videoPlayerAds"),
    SETTINGS_ADS_ZONES("adsZones"),
    SETTINGS_INTERSTITIAL_AD_UNIT("interstitialAdUnit"),
    DETAILS_ARTICLE("detailsArticle"),
    DETAILS_GALLERY("detailsGallery"),
    DETAILS_VIDEO("detailsVideo"),
    LIST_STREAMING("listStreaming"),
    LIST_DAILY_NEWSPAPER("listDailyNewsPaper"),
    STATIC_ARTICLE_KUNYE("staticArticleKunye"),
    STATIC_ARTICLE_GIZLILIK("staticArticleGizlilik"),
    LIST_CUSTOM_TV_SERIES_BOLUM("listCustomTvSeriesBolum"),
    LIST_CUSTOM_TV_SERIES_FRAGMAN("listCustomTvSeriesFragman"),
    LIST_CUSTOM_TV_SERIES_OZEL("listCustomTvSeriesOzel");

    private final String type;

    ApiListEnums(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * The content URL of this value from the stored ApiContentUrls; "" when none is stored.
     */
    public String getApi(Context context) {
        // Gson returns null for a null or empty stored string, which the check below turns into
        // "".
        ApiContentUrls urls = new Gson().fromJson(Preferences.getString(context, API_CONTENT_URLS.getType()), ApiContentUrls.class);
        if (urls == null) {
            return "";
        }
        switch (this) {
            case DETAILS_ARTICLE:
                return urls.getDetailsArticle();
            case DETAILS_GALLERY:
                return urls.getDetailsGallery();
            case DETAILS_VIDEO:
                return urls.getDetailsVideo();
            case LIST_STREAMING:
                return urls.getListStreaming();
            case LIST_DAILY_NEWSPAPER:
                return urls.getDailyNewsPaper();
            case STATIC_ARTICLE_KUNYE:
                return urls.getStaticArticleKunye();
            case STATIC_ARTICLE_GIZLILIK:
                return urls.getStaticArticleGizlilik();
            case LIST_CUSTOM_TV_SERIES_BOLUM:
                return urls.getListCustomTvSeriesBolum();
            case LIST_CUSTOM_TV_SERIES_FRAGMAN:
                return urls.getListCustomTvSeriesFragman();
            case LIST_CUSTOM_TV_SERIES_OZEL:
                return urls.getListCustomTvSeriesOzel();
            // The other constants, such as PAGE_URL or SEARCH_URL, have no entry in
            // ApiContentUrls, so they give "" here.
            default:
                return "";
        }
    }
}
