/*
 * Mutable holder for the settings that UI code passes around when building a widget or list: the
 * Activity, widget model parts, API paths, ad and slider flags, paging values and callback
 * listeners. Most members are plain get/set pairs that store and return references unchanged. Two
 * setters derive values from server-style strings: setClickType picks a ClickViewType by substring
 * match, and setLayoutType picks a numeric layout code and also resets spanCount. getAspectRatio
 * then reads the layout code and the widget from a Params instance. The class has no
 * synchronization, so one instance shared between threads needs outside coordination.
 */
package brivotor.general.apps.ui.model.generic.other;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import brivotor.general.apps.ui.enums.ActivityTypes;
import brivotor.general.apps.ui.enums.ClickViewType;
import brivotor.general.apps.ui.interfaces.ICommon;
import brivotor.general.apps.ui.model.apimodel.ComGridNewsV2.Episode;
import brivotor.general.apps.ui.model.apimodel.ComGridNewsV2.Icon;
import brivotor.general.apps.ui.model.apimodel.ComGridNewsV2.Indicator;
import brivotor.general.apps.ui.model.apimodel.ComGridNewsV2.NewsCategory;
import brivotor.general.apps.ui.model.apimodel.ComGridNewsV2.NewsDate;
import brivotor.general.apps.ui.model.apimodel.ComGridNewsV2.NewsTitle;
import brivotor.general.apps.ui.model.apimodel.ComGridNewsV2.Widget;
import brivotor.general.apps.ui.model.apimodel.ComGridNewsV2.WidgetTitle;
import brivotor.general.apps.ui.model.apimodel.ConfigBase.LeftMenu;
import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;
import brivotor.general.apps.ui.widget.CategoryTabs.CategoryTabs;

public class Params {

    /**
     * Starts true; only setFirstCallForBinder changes it, and nothing in this class resets it.
     */
    private boolean isFirstCallForBinder = true;
    private ActivityTypes activityType;
    private Activity activity;
    private CategoryTabs categoryTabs;
    private Widget widget;
    private String selectedItemType;
    /**
     * Stays null until setSubTabs is called, so callers must handle a null list.
     */
    private List<LeftMenu> subTabs = null;
    private String dataKey = "";
    private String categoryID;
    private String apiPath;
    private String queryPath;
    private String apiPath2;
    private String surmansetType;
    private boolean isAdv;
    private boolean activeStickyAd;
    private boolean activeMastheadAd;
    private boolean activeShowCaseAd;
    private boolean autoSlide;
    private boolean addSlideList;
    private boolean isOpenInfinity;
    private boolean isRelatedNews;
    private ArrayList<Article> articles;
    private String articleId;
    private NewsTitle newsTitle;
    private NewsDate newsDate;
    private NewsCategory newsCategory;
    private Indicator indicator;
    private Icon icon;
    private String customPageName;
    private Episode episode;
    private WidgetTitle widgetTitle;
    /**
     * Starts at -1 and changes only through setMapIndex.
     */
    private int mapIndex = -1;
    /**
     * Starts at 11, which is not among the codes setLayoutType assigns (1 to 7), so this value
     * holds only until setLayoutType is first called.
     */
    private int layoutType = 11;
    /**
     * Overwritten by every setLayoutType call, so an explicit setSpanCount must come after it to
     * stick.
     */
    private int spanCount = 1;
    private int takeCountCategory;
    private int takeCountHeadline;
    /**
     * Starts at -1 until setLoadMoreSize is called.
     */
    private int loadMoreSize = -1;

    private boolean isFoundNowProgram;
    private boolean loadMoreMode;
    private boolean isPagination;

    /**
     * The getters for these listeners are not all named after the fields: getLoadMoreListener,
     * getSelectedNewsListener and getStatusListener return the load-more, selected-news and status
     * listeners.
     */
    private ICommon.OnLoadMoreListener onLoadMoreListener;
    private ICommon.OnShareListener onShareListener;
    private ICommon.OnLikeListener onLikeListener;
    private ICommon.OnPageOverlayListener onPageOverlayListener;
    private ICommon.OnSelectedNewsListener onSelectedNewsListener;
    private ICommon.OnStatusListener onStatusListener;
    private int selectedPosition = 0;
    /**
     * Stays GENERAL until setClickType runs and matches something else.
     */
    private ClickViewType clickType = ClickViewType.GENERAL;
    private String nameForUrl;
    private String searchText;

    /**
     * Checks the substrings in order and takes the first match, so order decides ambiguous input;
     * for example "last_manset" yields LAST_MINUTE because "last" is tested before "manset".
     */
    public void setClickType(String clickType) {
        // The argument must not be null, because calling contains on null throws a
        // NullPointerException before any branch is chosen.
        if (clickType.contains("full_screen_video")) {
            this.clickType = ClickViewType.FULL_SCREEN_VIDEO;
        } else if(clickType.contains("series_list")) {
            this.clickType = ClickViewType.SERIES_LIST;
        } else if(clickType.contains("artist")) {
            this.clickType = ClickViewType.ARTIST;
        } else if(clickType.contains("streaming")) {
            this.clickType = ClickViewType.STREAMING;
        } else if(clickType.contains("noAction")) {
            this.clickType = ClickViewType.NO_ACTION;
        } else if(clickType.contains("milyoner")) {
            this.clickType = ClickViewType.MILYONER;
        }
        else if(clickType.contains("last")) {
            this.clickType = ClickViewType.LAST_MINUTE;
        }
        else if(clickType.contains("manset")) {
            this.clickType = ClickViewType.HEADLINE_SLIDER;
        }
        else if(clickType.contains("video_slider")) {
            this.clickType = ClickViewType.VIDEO_GALLERY_SLIDER;
        }
        else if(clickType.contains("video_with_description")) {
            this.clickType = ClickViewType.VIDEO_WITH_DESCRIPTION;
        }
        else if(clickType.contains("photo_gallery_slider")) {
            this.clickType = ClickViewType.PHOTO_GALLERY_SLIDER;
        }
        else if(clickType.contains("open_video")) {
            this.clickType = ClickViewType.OPEN_VIDEO;
        }
        else if(clickType.contains("news_snap")) {
            this.clickType = ClickViewType.NEWS_SNAP;
        }
        else if(clickType.contains("actrists_list")) {
            this.clickType = ClickViewType.ACTRISTS_LIST;
        }
        else if(clickType.contains("programs_category")) {
            this.clickType = ClickViewType.PROGRAMS_CATEGORY;
        }
        else if(clickType.contains("sub_tv_series_category")) {
            this.clickType = ClickViewType.SUB_TV_SERIES_CATEGORY;
        } else if (clickType.contains("notification")) {
            this.clickType = ClickViewType.NOTIFICATIONS_NEWS_LIST;
        } else if (clickType.contains("columnist_slider")) {
            this.clickType = ClickViewType.COLUMNIST_SLIDER;
        } else if (clickType.contains("columnist_spinner")) {
            this.clickType = ClickViewType.COLUMNIST_SPINNER;
        } else if (clickType.contains("news_slider")) {
            this.clickType = ClickViewType.ALL_NEWS_SLIDER;
        } else if (clickType.contains("photo_with_description")) {
            this.clickType = ClickViewType.PHOTO_WITH_DESCRIPTION;
        } else if (clickType.contains("daily_horoscope")) {
            this.clickType = ClickViewType.DAILY_HOROSCOPE;
        } else if (clickType.contains("tags")) {
            this.clickType = ClickViewType.TAGS;
        }
        else {
            this.clickType = ClickViewType.GENERAL;
        }
    }

    /**
     * Maps a view-type string to a layout code by the first matching substring and always
     * recomputes spanCount afterward. For example, "grid_columnists_list" gives layoutType 6 and
     * spanCount 1, and "2x2_box" gives layoutType 2 and spanCount 2.
     */
    public void setLayoutType(String viewType) {
        // A null view type is handled first, which keeps the contains calls below from throwing;
        // null also gets spanCount 2 at the end.
        if(viewType == null) {
            this.layoutType = 2;
        }  else if (viewType.contains("1x1_list")) {
            this.layoutType = 3;
        } else if (viewType.contains("1x1_box")) {
            this.layoutType = 1;
        } else if (viewType.contains("grid_tags")) {
            this.layoutType = 4;
        } else if (viewType.contains("grid_columnists_list")) {
            this.layoutType = 6;
        } else if (viewType.contains("grid_columnists")) {
            this.layoutType = 5;
        } else if (viewType.contains("advertorial")) {
            this.layoutType = 7;
        }
        else {
            this.layoutType = 2;
        }

        // Writes every call to the Android info log under the tag "TAG" with the input and the
        // chosen code.
        Log.i("TAG", "setLayoutType: " + viewType + " " + this.layoutType);

        // Runs after the layout branch, so it replaces any earlier spanCount: 2 for null or any
        // text containing "2x2_box", otherwise 1.
        this.spanCount = viewType == null || viewType.contains("2x2_box") ? 2 : 1;
    }


    /**
     * Reads from the params argument, not from this instance, so the caller chooses whose layout
     * and widget are used.
     */
    public float getAspectRatio(Params params) {
        // Layout code 2 always gives 0.5; any other code, including the initial 11, calls
        // getWidget().getAspectRatio(), which throws if no widget was set.
        return params.getLayoutType() == 2 ? 0.5f : params.getWidget().getAspectRatio();
    }

    public Activity getActivity() {
        return activity;
    }

    public ActivityTypes getActivityType() {
        return activityType;
    }

    public String getApiPath() {
        return apiPath;
    }

    public String getApiPath2() {
        return apiPath2;
    }

    public String getArticleId() {
        return articleId;
    }

    public ArrayList<Article> getArticles() {
        return articles;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public CategoryTabs getCategoryTabs() {
        return categoryTabs;
    }

    public String getCustomPageName() {
        return customPageName;
    }

    public String getDataKey() {
        return dataKey;
    }

    public Episode getEpisode() {
        return episode;
    }

    public Icon getIcon() {
        return icon;
    }

    public boolean isFirstCallForBinder() {
        return isFirstCallForBinder;
    }

    public boolean isFoundNowProgram() {
        return isFoundNowProgram;
    }

    public Indicator getIndicator() {
        return indicator;
    }

    /**
     * Returns 11 if setLayoutType has never been called, 1 to 7 afterward, or whatever the layout
     * code was last set to.
     */
    public int getLayoutType() {
        return layoutType;
    }

    /**
     * Returns the listener stored by setOnLoadMoreListener, or null if none was set.
     */
    public ICommon.OnLoadMoreListener getLoadMoreListener() {
        return onLoadMoreListener;
    }

    public boolean isLoadMoreMode() {
        return loadMoreMode;
    }

    public int getLoadMoreSize() {
        return loadMoreSize;
    }

    public int getMapIndex() {
        return mapIndex;
    }

    public NewsCategory getNewsCategory() {
        return newsCategory;
    }

    public NewsDate getNewsDate() {
        return newsDate;
    }

    public NewsTitle getNewsTitle() {
        return newsTitle;
    }

    public ICommon.OnLikeListener getOnLikeListener() {
        return onLikeListener;
    }

    public ICommon.OnPageOverlayListener getOnPageOverlayListener() {
        return onPageOverlayListener;
    }

    public ICommon.OnShareListener getOnShareListener() {
        return onShareListener;
    }

    public String getQueryPath() {
        return queryPath;
    }


    public String getSelectedItemType() {
        return selectedItemType;
    }

    public ICommon.OnSelectedNewsListener getSelectedNewsListener() {
        return onSelectedNewsListener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public List<LeftMenu> getSubTabs() {
        return subTabs;
    }

    public String getSurmansetType() {
        return surmansetType;
    }

    public int getTakeCountCategory() {
        return takeCountCategory;
    }

    public int getTakeCountHeadline() {
        return takeCountHeadline;
    }

    public Widget getWidget() {
        return widget;
    }

    public WidgetTitle getWidgetTitle() {
        return widgetTitle;
    }

    public boolean isAdv() {
        return isAdv;
    }

    public boolean isAddSlideList() {
        return addSlideList;
    }

    public boolean isRelatedNews() {
        return isRelatedNews;
    }

    public boolean isActiveMastheadAd() {
        return activeMastheadAd;
    }

    public boolean isActiveShowCaseAd() {
        return activeShowCaseAd;
    }

    public boolean isActiveStickyAd() {
        return activeStickyAd;
    }

    public boolean isAutoSlide() {
        return autoSlide;
    }

    public boolean isOpenInfinity() {
        return isOpenInfinity;
    }

    public boolean isPagination() {
        return isPagination;
    }

    public ClickViewType getClickType() {
        return clickType;
    }

    /**
     * Returns the listener stored by setOnStatusListener, or null if none was set.
     */
    public ICommon.OnStatusListener getStatusListener() {
        return onStatusListener;
    }

    public String getNameForUrl() {
        return nameForUrl;
    }

    public void setActiveMastheadAd(boolean activeMastheadAd) {
        this.activeMastheadAd = activeMastheadAd;
    }

    public void setActiveShowCaseAd(boolean activeShowCaseAd) {
        this.activeShowCaseAd = activeShowCaseAd;
    }

    public void setActiveStickyAd(boolean activeStickyAd) {
        this.activeStickyAd = activeStickyAd;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setActivityType(ActivityTypes activityType) {
        this.activityType = activityType;
    }

    public void setAddSlideList(boolean addSlideList) {
        this.addSlideList = addSlideList;
    }

    public void setAdv(boolean adv) {
        isAdv = adv;
    }

    public void setApiPath(String apiPath) {
        this.apiPath = apiPath;
    }

    public void setApiPath2(String apiPath2) {
        this.apiPath2 = apiPath2;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    /**
     * Stores the caller's list reference itself, so later changes made through that list are seen
     * by anyone reading getArticles.
     */
    public void setArticles(ArrayList<Article> articles) {
        this.articles = articles;
    }

    public void setAutoSlide(boolean autoSlide) {
        this.autoSlide = autoSlide;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public void setCategoryTabs(CategoryTabs categoryTabs) {
        this.categoryTabs = categoryTabs;
    }

    public void setCustomPageName(String customPageName) {
        this.customPageName = customPageName;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public void setEpisode(Episode episode) {
        this.episode = episode;
    }

    /**
     * The only way to change the first-call flag; callers that flip it must set it back themselves
     * if the instance is reused.
     */
    public void setFirstCallForBinder(boolean firstCallForBinder) {
        isFirstCallForBinder = firstCallForBinder;
    }

    public void setFoundNowProgram(boolean foundNowProgram) {
        isFoundNowProgram = foundNowProgram;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public void setIndicator(Indicator indicator) {
        this.indicator = indicator;
    }

    public void setLoadMoreMode(boolean loadMoreMode) {
        this.loadMoreMode = loadMoreMode;
    }

    public void setLoadMoreSize(int loadMoreSize) {
        this.loadMoreSize = loadMoreSize;
    }

    public void setMapIndex(int mapIndex) {
        this.mapIndex = mapIndex;
    }

    public void setNameForUrl(String nameForUrl) {
        this.nameForUrl = nameForUrl;
    }

    public void setNewsCategory(NewsCategory newsCategory) {
        this.newsCategory = newsCategory;
    }

    public void setNewsDate(NewsDate newsDate) {
        this.newsDate = newsDate;
    }

    public void setNewsTitle(NewsTitle newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setOnLikeListener(ICommon.OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    public void setOnLoadMoreListener(ICommon.OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnPageOverlayListener(ICommon.OnPageOverlayListener onPageOverlayListener) {
        this.onPageOverlayListener = onPageOverlayListener;
    }

    public void setOnStatusListener(ICommon.OnStatusListener onStatusListener) {
        this.onStatusListener = onStatusListener;
    }

    public void setOnSelectedNewsListener(ICommon.OnSelectedNewsListener onSelectedNewsListener) {
        this.onSelectedNewsListener = onSelectedNewsListener;
    }

    public void setOnShareListener(ICommon.OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    public void setOpenInfinity(boolean openInfinity) {
        isOpenInfinity = openInfinity;
    }

    public void setPagination(boolean pagination) {
        isPagination = pagination;
    }

    public void setQueryPath(String queryPath) {
        this.queryPath = queryPath;
    }

    public void setRelatedNews(boolean relatedNews) {
        isRelatedNews = relatedNews;
    }

    public void setSelectedItemType(String selectedItemType) {
        this.selectedItemType = selectedItemType;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * A later setLayoutType call replaces this value, so call order between the two matters.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * Keeps the given list reference as is; passing null returns getSubTabs to the initial null
     * state.
     */
    public void setSubTabs(List<LeftMenu> subTabs) {
        this.subTabs = subTabs;
    }

    public void setSurmansetType(String surmansetType) {
        this.surmansetType = surmansetType;
    }

    public void setTakeCountCategory(int takeCountCategory) {
        this.takeCountCategory = takeCountCategory;
    }

    public void setTakeCountHeadline(int takeCountHeadline) {
        this.takeCountHeadline = takeCountHeadline;
    }

    public void setWidget(Widget widget) {
        this.widget = widget;
    }

    public void setWidgetTitle(WidgetTitle widgetTitle) {
        this.widgetTitle = widgetTitle;
    }

    public String getSearchText() {
        return searchText;
    }

    /**
     * Stored as given, with no trimming or null check; readers of getSearchText must handle null.
     */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
