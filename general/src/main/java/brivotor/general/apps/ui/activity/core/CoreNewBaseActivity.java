package brivotor.general.apps.ui.activity.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brivotor.general.apps.R;
import brivotor.general.apps.analytic.BrivotorAnalytic;
import brivotor.general.apps.api.ApiClient;
import brivotor.general.apps.api.RestInterface;
import brivotor.general.apps.ui.enums.ActivityTypes;
import brivotor.general.apps.ui.enums.AnalyticsEvents;
import brivotor.general.apps.ui.enums.ApiListEnums;
import brivotor.general.apps.ui.enums.ClickViewType;
import brivotor.general.apps.ui.interfaces.ICommon;
import brivotor.general.apps.ui.interfaces.MyInterfaces;
import brivotor.general.apps.ui.model.apimodel.ComGridNewsV2.Widget;
import brivotor.general.apps.ui.model.apimodel.ConfigBase.LeftMenu;
import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;
import brivotor.general.apps.ui.model.apimodel.StreamingList.Response;
import brivotor.general.apps.ui.model.generic.other.Params;
import brivotor.general.apps.ui.widget.Ads.UtilAds;
import brivotor.general.apps.ui.widget.CategoryTabs.CategoryTabs;
import brivotor.general.apps.ui.widget.CategoryTabs.CategoryType;
import brivotor.general.apps.ui.widget.CategoryTabs.ParamTabs;
import brivotor.general.apps.ui.widget.ScrollList.NewsScrollList;
import brivotor.general.apps.ui.widget.StreamingList.Adapters.StreamingProgramsAdapter;
import brivotor.general.apps.ui.widget.StreamingList.Streaming;
import brivotor.general.apps.ui.widget.SuccessOrErrorBar.LoadStatus;
import brivotor.general.apps.util.GlobalMethods;
import brivotor.general.apps.util.Preferences;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The content engine of the screens: getAllComponent loads the page of the current screen
 * (activityType, nameForUrl, currentCategoryID) from the config's page URL and lays out its
 * widgets, each a titled NewsScrollList, into contentView (a cast list into contentViewTop, when
 * set); the sub tabs of paramTabs go into layTabs, and the ads as showMastheadAds, showCaseAds and
 * showStickyAds say (UtilAds). A screen with a page of its own names its link in pageUrl. The saved
 * items (bookmark and my list tabs) come from the device. Subclasses bind the views and set the fields first.
 */
public class CoreNewBaseActivity extends LocalizationActivity {
    public static final String NOTIFICATION_CHANNEL = "general";

    public ActivityTypes activityType;
    public String nameForUrl = "";
    public String currentCategoryID = "";
    public String categoryPrimaryColor;
    public String categoryImgPath;
    public String broadcastType = "";
    public Params categoryParams;
    public boolean isCategoryAdded;
    public boolean paginationSuccess;
    public boolean isSecondToolbarAdded;
    public boolean showMastheadAds;
    public boolean showCaseAds;
    public boolean showStickyAds;
    public int selectedCategoryPosition;
    public List<NewsScrollList> newsScrollArray = new ArrayList<>();
    public ViewGroup layTabs;
    public ViewGroup contentView;
    public FrameLayout contentViewTop;
    public FrameLayout frmSticky;
    public FrameLayout frmMastedTopOfSlideMenu;
    public View layTabs2;
    public View prgLoading;
    public View btnScrollToTop;
    public NestedScrollView nestedScrollView;
    public LoadStatus mLoadStatus;
    public ParamTabs paramTabs;
    /**
     * The link of this screen's page; empty takes the config's page URL.
     */
    public String pageUrl = "";

    private final List<View> topViews = new ArrayList<>();
    private ICommon.OnRefreshingListener onRefreshingListener;
    private RecyclerView dayProgrammes;
    private Disposable pageRequest;
    private String ownPageUrl;

    /**
     * The dark or light colours (isDarkMode, dark by default) over the activity's theme.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getTheme().applyStyle(Preferences.getBoolean(this, "isDarkMode", true) ? R.style.DarkTheme : R.style.LightTheme, true);
        super.onCreate(savedInstanceState);
    }

    public void setOnRefreshingListener(ICommon.OnRefreshingListener onRefreshingListener) {
        this.onRefreshingListener = onRefreshingListener;
    }

    /**
     * Loads and shows the page of the current screen. Calling it again replaces the page.
     */
    public void getAllComponent() {
        if (pageRequest != null) {
            pageRequest.dispose();
        }
        if (nestedScrollView != null && btnScrollToTop != null) {
            // the button back to the top shows while the page is scrolled away from its top
            // (posted: the home's scrollToTop scrolls from a timer thread)
            nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> v.post(() -> btnScrollToTop.setVisibility(y > 0 ? View.VISIBLE : View.GONE)));
        }
        setTabs();
        loadPage();
    }

    private void loadPage() {
        if (prgLoading != null) {
            prgLoading.setVisibility(View.VISIBLE);
        }
        if (mLoadStatus != null) {
            mLoadStatus.setVisibility(View.GONE);
        }
        if (activityType == ActivityTypes.CATEGORY_BOOKMARK || activityType == ActivityTypes.CATEGORY_MYLIST) {
            // the saved items are kept on the device
            showPage(Collections.singletonList(new Widget("1x1_list", new ArrayList<>(GlobalMethods.getMyListAndBookmark(this).getList()))));
            return;
        }
        if (activityType == ActivityTypes.CATEGORY_STREAMING) {
            showStreaming();
            return;
        }
        Map<String, String> query = new HashMap<>();
        query.put("activityType", activityType != null ? activityType.getText() : "");
        query.put("nameForUrl", nameForUrl != null ? nameForUrl : "");
        query.put("categoryId", currentCategoryID != null ? currentCategoryID : "");
        pageRequest = ApiClient.getClientApi(this).create(RestInterface.class)
                .getPage(pageUrl != null && !pageUrl.isEmpty() ? pageUrl : Preferences.getString(this, ApiListEnums.PAGE_URL.getType()), query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPage, error -> {
                    if (prgLoading != null) {
                        prgLoading.setVisibility(View.GONE);
                    }
                    if (mLoadStatus != null) {
                        mLoadStatus.setVisibility(View.VISIBLE);
                    }
                    notifyRefreshing();
                });
    }

    private void showPage(List<Widget> widgets) {
        contentView.removeAllViews();
        for (View view : topViews) {
            contentViewTop.removeView(view);
        }
        topViews.clear();
        newsScrollArray.clear();
        // the ads where the screen's flags say so: the masthead on top, a showcase after every
        // second widget (between widgets), the sticky banner in frmSticky
        UtilAds ads = new UtilAds(this).setParentView(contentView).setStickyView(frmSticky);
        if (frmMastedTopOfSlideMenu != null) {
            ads.setMasthead(frmMastedTopOfSlideMenu, showMastheadAds, nameForUrl, currentCategoryID);
        }
        int position = 0;
        for (Widget widget : widgets) {
            if (position > 0 && position % 2 == 0) {
                ads.addShowcase(showCaseAds, nameForUrl, currentCategoryID);
            }
            position++;
            Params params = new Params();
            params.setActivity(this);
            params.setActivityType(activityType);
            params.setWidget(widget);
            params.setLayoutType(widget.getViewType());
            if (widget.getClickType() != null) {
                params.setClickType(widget.getClickType());
            }
            params.setArticles(widget.getArticles());
            params.setNameForUrl(nameForUrl);
            params.setCategoryID(currentCategoryID);
            // the cast goes over the page, into its own panel
            boolean top = params.getClickType() == ClickViewType.ACTRISTS_LIST && contentViewTop != null;
            ViewGroup parent = top ? contentViewTop : contentView;

            if (widget.getTitle() != null && !widget.getTitle().isEmpty()) {
                View title = LayoutInflater.from(this).inflate(R.layout.category_title_view, parent, false);
                ((TextView) title.findViewById(R.id.tvCategoryTitle)).setText(widget.getTitle());
                parent.addView(title);
                if (top) {
                    topViews.add(title);
                }
            }
            NewsScrollList list = new NewsScrollList(this);
            list.setParams(params);
            parent.addView(list);
            if (top) {
                topViews.add(list);
            }
            newsScrollArray.add(list);
        }
        if (frmSticky != null) {
            ads.setSticky(showStickyAds, nameForUrl, currentCategoryID);
        }
        if (prgLoading != null) {
            prgLoading.setVisibility(View.GONE);
        }
        notifyRefreshing();
    }

    /**
     * The weekly schedule (LIST_STREAMING) in place of a page: its day row goes into
     * contentViewTop, the day's programmes into contentView.
     */
    private void showStreaming() {
        contentView.removeAllViews();
        contentViewTop.removeAllViews();
        newsScrollArray.clear();
        Streaming streaming = new Streaming(this);
        streaming.setFrameContentTop(contentViewTop);
        streaming.setCid(currentCategoryID);
        streaming.setNameForUrl(nameForUrl);
        streaming.setShowStickyAds(showStickyAds);
        streaming.setOnStatusListener(new MyInterfaces.OnStatusListener() {
            @Override
            public void onError(String message) {
                if (prgLoading != null) {
                    prgLoading.setVisibility(View.GONE);
                }
                if (mLoadStatus != null) {
                    mLoadStatus.setVisibility(View.VISIBLE);
                }
                notifyRefreshing();
            }

            @Override
            public void onSuccess() {
                if (prgLoading != null) {
                    prgLoading.setVisibility(View.GONE);
                }
                notifyRefreshing();
            }
        });
        contentView.addView(streaming);
        streaming.init();
    }

    /**
     * In the ATV flavor the streaming widget shows only its days and hands the picked day's
     * programmes on: they are listed under the days, as the widget lists them in the other flavors.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDayProgrammes(ArrayList<Article> programmes) {
        if (activityType != ActivityTypes.CATEGORY_STREAMING || contentView == null) {
            return;
        }
        ArrayList<Response> day = new ArrayList<>();
        for (Article programme : programmes) {
            day.add(new Response(programme.getTitle(), programme.getStartTime(), programme.getEndTime(), programme.getPublishDate()));
        }
        if (dayProgrammes == null || dayProgrammes.getParent() != contentView) {
            dayProgrammes = new RecyclerView(this);
            dayProgrammes.setLayoutManager(new LinearLayoutManager(this));
            contentView.addView(dayProgrammes);
        }
        dayProgrammes.setAdapter(new StreamingProgramsAdapter(day, this));
    }

    /**
     * The sub tabs, when the screen has some; a tab shows its own category in place. A series
     * detail (SERIES_DETAIL_ATV) without sub tabs gets the series' episode lists, and its selected
     * tab, when it names a list link, shows that list of the series.
     */
    private void setTabs() {
        if (layTabs == null) {
            return;
        }
        layTabs.removeAllViews();
        if (paramTabs == null) {
            return;
        }
        List<LeftMenu> tabs = paramTabs.getSubTabs();
        boolean series = paramTabs.getCatType() == CategoryType.SERIES_DETAIL_ATV;
        if (series && (tabs == null || tabs.isEmpty())) {
            tabs = seriesTabs();
        }
        if (tabs == null || tabs.isEmpty()) {
            return;
        }
        if (series) {
            selectTab(tabs.get(Math.min(selectedCategoryPosition, tabs.size() - 1)), true);
        }
        List<LeftMenu> shown = tabs;
        CategoryTabs categoryTabs = new CategoryTabs(this);
        categoryTabs.setTabs(shown, selectedCategoryPosition, position -> {
            selectedCategoryPosition = position;
            selectTab(shown.get(position), series);
            getAllComponent();
        });
        layTabs.addView(categoryTabs);
    }

    private void selectTab(LeftMenu tab, boolean series) {
        if (series && tab.getApiUrl() != null && !tab.getApiUrl().isEmpty()) {
            if (ownPageUrl == null) {
                ownPageUrl = pageUrl;
            }
            pageUrl = tab.getApiUrl();
        } else {
            if (ownPageUrl != null) {
                pageUrl = ownPageUrl;
            }
            currentCategoryID = tab.getCid();
            nameForUrl = tab.getNameForUrl();
        }
    }

    /**
     * The lists of a series that the config has a link for: episodes, trailers, specials.
     */
    private List<LeftMenu> seriesTabs() {
        String[] titles = {"Bölümler", "Fragmanlar", "Özel"};
        ApiListEnums[] lists = {ApiListEnums.LIST_CUSTOM_TV_SERIES_BOLUM, ApiListEnums.LIST_CUSTOM_TV_SERIES_FRAGMAN, ApiListEnums.LIST_CUSTOM_TV_SERIES_OZEL};
        List<LeftMenu> tabs = new ArrayList<>();
        for (int i = 0; i < lists.length; i++) {
            String url = lists[i].getApi(this);
            if (url != null && !url.isEmpty()) {
                tabs.add(new LeftMenu(titles[i], url));
            }
        }
        return tabs;
    }

    private void notifyRefreshing() {
        if (onRefreshingListener != null) {
            onRefreshingListener.onRefreshing(false);
        }
    }

    /**
     * A page view of the current screen, named by its nameForUrl (or the title given).
     */
    public void sendAnalytics(String title, Article article, boolean isDetail) {
        BrivotorAnalytic analytic = new BrivotorAnalytic(this).setIsPageView(true).setLoggable(true)
                .setEventName(title != null && !title.isEmpty() ? title : nameForUrl)
                .addParameter(AnalyticsEvents.CATEGORY_NAME.getEventName(), nameForUrl);
        if (article != null) {
            analytic.addParameter(AnalyticsEvents.VIDEO_ID.getEventName(), article.getId());
        }
        analytic.sendEvent();
    }

    /**
     * Creates the channel that the app's notifications (reminders) are posted on.
     */
    public void checkNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(NOTIFICATION_CHANNEL, getString(R.string.channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * A list of this screen's kind changed (a bookmark was added or removed): shows it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListChanged(ActivityTypes changed) {
        if (changed == activityType && contentView != null) {
            getAllComponent();
        }
    }

    @Override
    protected void onDestroy() {
        if (pageRequest != null) {
            pageRequest.dispose();
        }
        super.onDestroy();
    }
}
