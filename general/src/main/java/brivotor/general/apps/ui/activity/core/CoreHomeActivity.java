/*
 * Runs the app's main screen and swaps one shared content area between the home feed and several
 * category screens: columnists, video, gallery, discover, notifications, saved list, bookmarks and
 * a coloured category reached from outside the bottom bar. Startup goes onCreate, then init, which
 * finds the views, handles any pending deep link, loads the home feed and, on two flavours, sets
 * up analytics and push handling. Each screen-entry method follows one pattern: tear down ads,
 * store nameForUrl and currentCategoryID, call changeContent with a numeric type that resets
 * toolbar, tabs and swipe refresh, then set activityType and the ad flags before calling
 * getAllComponent and sendAnalytics. The contentType field keeps the last type shown and decides
 * what the back button does.
 */
package brivotor.general.apps.ui.activity.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.useinsider.insider.Insider;

import de.spring.mobile.SpringStreams;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import brivotor.general.apps.R;
import brivotor.general.apps.api.ApiClient;
import brivotor.general.apps.api.RestInterface;
import brivotor.general.apps.ui.constants.ApplicationsWebUrls;
import brivotor.general.apps.ui.constants.ConstantsCommon;
import brivotor.general.apps.ui.constants.IconTypes;
import brivotor.general.apps.ui.enums.ActivityTypes;
import brivotor.general.apps.ui.enums.AllFlavors;
import brivotor.general.apps.ui.enums.ApiListEnums;
import brivotor.general.apps.ui.enums.ExternalTypes;
import brivotor.general.apps.ui.interfaces.ICommon;
import brivotor.general.apps.ui.listener.OnlyVerticalSwipeRefreshLayout;
import brivotor.general.apps.ui.menu.bottom_sheet_menu.BottomSheetMenu;
import brivotor.general.apps.ui.model.apimodel.ConfigBase.Button;
import brivotor.general.apps.ui.model.apimodel.ConfigBase.RateThisApp;
import brivotor.general.apps.ui.model.apimodel.ConfigBase.Settings;
import brivotor.general.apps.ui.model.apimodel.InfinityGalleryModel.ShowGalleryModel;
import brivotor.general.apps.ui.model.apimodel.UrlToExternal.UrlToExternalData;
import brivotor.general.apps.ui.model.generic.other.Params;
import brivotor.general.apps.ui.widget.Ads.UtilAds;
import brivotor.general.apps.ui.widget.CategoryTabs.CategoryType;
import brivotor.general.apps.ui.widget.CategoryTabs.ParamTabs;
import brivotor.general.apps.ui.widget.RateApp.RateApp;
import brivotor.general.apps.util.GlobalIntent;
import brivotor.general.apps.util.GlobalMethods;
import brivotor.general.apps.util.Preferences;

/**
 * Most view and state fields used here (contentView, frmSticky, paramTabs, activityType, the ad
 * flags, mLoadStatus and others) are inherited, so each entry method writes into state shared with
 * CoreBaseActivity before calling getAllComponent.
 */
public class CoreHomeActivity extends CoreBaseActivity implements ICommon.OnRefreshingListener {

    private RelativeLayout rl_toolbar;
    private OnlyVerticalSwipeRefreshLayout swipeContainer;
    private ImageView imvNotifyIcon;
    /**
     * Set true by the first back press and reset to false 2000 ms later, so a second press inside
     * that window leaves the screen.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Holds topBarLayout's height as it was just before the ATV flavour resizes the bar to 90dp in
     * changeContent.
     */
    int topBarHeight = 0;


    /**
     * Last type passed to changeContent: 0 home, 1 columnists, 2 video, 3 gallery, 4 discover, 5
     * notifications, 7 saved list, 9 bookmarks, 10 category with nav bar; onBackPressed checks it
     * for 10.
     */
    int contentType = 0;


    /**
     * Scratch holders reused each time a theme attribute is resolved, so no new TypedValue is
     * allocated per screen change.
     */
    TypedValue typedValueBack = new TypedValue();
    TypedValue typedValueItem = new TypedValue();

    /**
     * Tells the base activity which bottom navigation item this screen stands for.
     */
    @Override
    protected int getNavigationMenuItemId() {
        return R.id.navigation_home;
    }

    /**
     * Layout the base activity inflates; every findViewById in configurationViews depends on ids
     * in it.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home_page;
    }


    /**
     * The isChangeTheme flag is consumed here: settings open once and the flag is saved back as
     * false, so a later recreate does not open them again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if (Preferences.getBoolean(CoreHomeActivity.this, "isChangeTheme", false)) {
            GlobalIntent.openCustomActivity(CoreHomeActivity.this, "settings");
            Preferences.save(CoreHomeActivity.this, "isChangeTheme", false);
        }

        // Runs after super.onCreate, so the content view is already set when init looks up views.
        init();


        // Runs on every onCreate for the ATV flavour, so each recreation of this activity counts
        // as another home page visit.
        if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.ATV) {
            Insider.Instance.visitHomePage();
        }


    }

    /**
     * Order matters: configurationViews must run first because startHomeActivity calls
     * changeContent, which touches swipeContainer, contentViewTop and other views found there;
     * calling it earlier would hit null views.
     */
    private void init() {

        configurationViews();

        controlDeepLink();

        startHomeActivity();

        GlobalMethods.setInitialInterstitialAd(this);

        if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.ATV) {
            // The stream measurement instance is created only when the TIAK setting is stored as
            // true; otherwise GlobalMethods.springStreams keeps whatever it held.
            if (Preferences.getBoolean(CoreHomeActivity.this, ApiListEnums.SETTINGS_TIAK_IS_ACTIVE.getType(), false)) {
                GlobalMethods.springStreams = SpringStreams.getInstance("ATV_SPRING_SITE_ID", "ATV_SPRING_SITE_ID", this);
            }

            // A push key saved to preferences earlier is opened now and then cleared, so it is
            // resolved at most once; an empty string means nothing is pending.
            String openKey = Preferences.getString(CoreHomeActivity.this, "insiderPushValue", "");
            if (!openKey.isEmpty()) {
                OpenPushKey(CoreHomeActivity.this, openKey);
                Preferences.save((Context) getApplicationContext(), "insiderPushValue", "");
            }
            // Registered after the stored key is handled, so a push opened while the app runs goes
            // straight through the callback instead of preferences.
            registerInsiderCallback(CoreHomeActivity.this);

        } else if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.ASPOR) {
            if (Preferences.getBoolean(CoreHomeActivity.this, ApiListEnums.SETTINGS_TIAK_IS_ACTIVE.getType(), false)) {
                GlobalMethods.springStreams = SpringStreams.getInstance("ASPOR_SPRING_SITE_ID", "ASPOR_SPRING_SITE_ID", this);
            }
        }

    }

    /**
     * Fills the inherited view fields; nothing else in this class may touch those views before
     * this has run.
     */
    private void configurationViews() {
        layTabs = findViewById(R.id.ly_categorySlideMenu);

        contentView = findViewById(R.id.llHomeAllContent);
        contentViewTop = findViewById(R.id.frameContentTop);

        nestedScrollView = findViewById(R.id.nested_homeFragment);
        prgLoading = findViewById(R.id.prgLoading);

        rl_toolbar = findViewById(R.id.rl_toolbar);

        frmSticky = findViewById(R.id.frame_newsSticky);
        // The sticky ad frame starts hidden; ad code decides later whether to show it.
        frmSticky.setVisibility(View.GONE);
        frmMastedTopOfSlideMenu = findViewById(R.id.frmMastedTopOfSlideMenu);

        btnScrollToTop = findViewById(R.id.btnScrollToTop);

        swipeContainer = findViewById(R.id.swipeContainer);
        imvNotifyIcon = findViewById(R.id.imvNotifyIcon);

        // These two flavours run with no top toolbar, and startHomeActivity also skips the home
        // layout work for them.
        if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.KUCUK_ILANLAR || GlobalMethods.getCurrentFlavor(this) == AllFlavors.DINLE) {
            rl_toolbar.setVisibility(View.GONE);
        }

        if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.ATV) {
            swipeContainer.setBackgroundColor(getResources().getColor(R.color.atv_background));
        }

        // The refresh spinner is pushed 65dp down so it appears below the toolbar; pulling stays
        // disabled until changeContent(0) or onRefreshing turns it on.
        swipeContainer.setProgressViewOffset(false, 0, GlobalMethods.dpToPx(this, 65));
        swipeContainer.setEnabled(false);
        // A pull stops the spinner at once and disables pulling again, then reloads the home feed
        // only when the home tab (or no tab, 0) is selected; onRefreshing re-enables it once
        // loading reports back.
        swipeContainer.setOnRefreshListener(() -> {
            swipeContainer.setRefreshing(false);
            swipeContainer.setEnabled(false);
            if (selectedNavigation == 0 || selectedNavigation == R.id.navigation_home)
                startHomeActivity();
        });


        // Each ad type needs both the global switch and the home-screen switch; the home-screen
        // keys default to false, so a missing setting hides the ad.
        showMastheadAds = Preferences.getBoolean(this, ApiListEnums.SETTINGS_MASTHEAD_IS_ACTIVE.getType()) &&
                Preferences.getBoolean(this, ApiListEnums.SETTINGS_HOME_SCREEN_MASTHEAD_IS_ACTIVE.getType(), false);

        showCaseAds = Preferences.getBoolean(this, ApiListEnums.SETTINGS_SHOWCASE_IS_ACTIVE.getType()) &&
                Preferences.getBoolean(this, ApiListEnums.SETTINGS_HOME_SCREEN_SHOWCASE_IS_ACTIVE.getType(), false);

        showStickyAds = Preferences.getBoolean(this, ApiListEnums.SETTINGS_STICKY_IS_ACTIVE.getType()) &&
                Preferences.getBoolean(this, ApiListEnums.SETTINGS_HOME_SCREEN_STICKY_IS_ACTIVE.getType(), false);


    }

    /**
     * Loads or reloads the home feed; it is called from init and from pull-to-refresh.
     */
    protected void startHomeActivity() {
        // Marks pagination as usable again before a fresh load.
        paginationSuccess = true;
        // For the two toolbar-less flavours the ad teardown, layout reset and rating prompt are
        // skipped, so contentType keeps its earlier value for them.
        if (GlobalMethods.getCurrentFlavor(this) != AllFlavors.KUCUK_ILANLAR && GlobalMethods.getCurrentFlavor(this) != AllFlavors.DINLE) {
            new UtilAds(CoreHomeActivity.this)
                    .setParentView(contentView)
                    .setStickyView(frmSticky)
                    .destroyAds(true);

            changeContent(0, null, null);

            checkRateApp();
        }

        try {
            nameForUrl = ConstantsCommon.HOMEPAGE;
            activityType = ActivityTypes.HOME_SCREEN;
            // Registering this activity lets onRefreshing re-enable pull-to-refresh when loading
            // reports back; category screens with a nav bar pass null instead.
            setOnRefreshingListener(this);
            getAllComponent();
            // Any exception from loading, analytics or scheduling is caught below and only
            // printed, so a failure leaves the screen as changeContent set it.
            sendAnalytics("", null, false);

            // The live stream opens 2 s after the home content starts loading. The intent extra is
            // removed once used, so later calls to startHomeActivity, including pull-to-refresh,
            // do not open it again.
            new Handler(Looper.myLooper()).postDelayed(() -> {
                if (getIntent().hasExtra("alarmType") && getIntent().getStringExtra("alarmType").equals("Canlı Yayın")) {
                    getIntent().removeExtra("alarmType");
                    GlobalIntent.openLiveStreamWithURL(CoreHomeActivity.this, null, "Canlı Yayın", Preferences.getString(CoreHomeActivity.this, ApiListEnums.LIVE_STREAM_URL.getType(), ""), "", "", true);
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the columnists list for a category. Ads are torn down first so ad views from the
     * previous screen are not left in contentView or the sticky frame.
     */
    protected void getAuthorList(String nameForUrl, String currentCategoryID) {
        new UtilAds(CoreHomeActivity.this)
                .setParentView(contentView)
                .setStickyView(frmSticky)
                .destroyAds(true);

        this.nameForUrl = nameForUrl;
        this.currentCategoryID = currentCategoryID;

        // Called before activityType is set, so changeContent clears the tabs and top content left
        // by the previous screen first.
        changeContent(1, null, null);

        activityType = ActivityTypes.CATEGORY_COLUMNISTS;
        // Unlike the home screen, the three ad flags come from per-category rules computed for
        // this name, category id and screen type.
        showMastheadAds = GlobalMethods.isMastheadShow(CoreHomeActivity.this, this.nameForUrl, this.currentCategoryID, activityType);
        showCaseAds = GlobalMethods.isShowcaseShow(CoreHomeActivity.this, this.nameForUrl, this.currentCategoryID, activityType);
        showStickyAds = GlobalMethods.isStickyShow(CoreHomeActivity.this, this.nameForUrl, this.currentCategoryID, activityType, true);

        getAllComponent();
        sendAnalytics("", null, false);

        // mLoadStatus may not exist yet; when it does, its retry action reruns this method with
        // the same arguments after 1000 ms.
        if (mLoadStatus != null)
            mLoadStatus.setOnLoadTryAgain(() -> new Handler(Looper.myLooper()).postDelayed(() -> getAuthorList(nameForUrl, currentCategoryID), 1000));

    }

    /**
     * Shows a category's video list; same steps as getAuthorList, plus default category tabs.
     */
    public void getVideoList(String nameForUrl, String currentCategoryID) {
        new UtilAds(CoreHomeActivity.this)
                .setParentView(contentView)
                .setStickyView(frmSticky)
                .destroyAds(true);

        this.nameForUrl = nameForUrl;
        this.currentCategoryID = currentCategoryID;

        changeContent(2, null, null);

        activityType = ActivityTypes.CATEGORY_VIDEO;
        showMastheadAds = GlobalMethods.isMastheadShow(CoreHomeActivity.this, this.nameForUrl, this.currentCategoryID, activityType);
        showCaseAds = GlobalMethods.isShowcaseShow(CoreHomeActivity.this, this.nameForUrl, this.currentCategoryID, activityType);
        showStickyAds = GlobalMethods.isStickyShow(CoreHomeActivity.this, this.nameForUrl, this.currentCategoryID, activityType, true);

        // Must follow changeContent, which sets paramTabs to null; creating the tabs earlier would
        // lose them.
        paramTabs = new ParamTabs();
        paramTabs.setCatType(CategoryType.DEFAULT);
        paramTabs.setContext(this);

        getAllComponent();
        sendAnalytics("", null, false);

        if (mLoadStatus != null)
            mLoadStatus.setOnLoadTryAgain(() -> new Handler(Looper.myLooper()).postDelayed(() -> getVideoList(nameForUrl, currentCategoryID), 1000));

    }

    /**
     * Shows a category's photo gallery list; same steps as getVideoList with contentType 3.
     */
    protected void getPhotoList(String nameForUrl, String currentCategoryID) {
        new UtilAds(CoreHomeActivity.this)
                .setParentView(contentView)
                .setStickyView(frmSticky)
                .destroyAds(true);

        this.nameForUrl = nameForUrl;
        this.currentCategoryID = currentCategoryID;

        changeContent(3, null, null);

        activityType = ActivityTypes.CATEGORY_GALLERY;
        showMastheadAds = GlobalMethods.isMastheadShow(CoreHomeActivity.this, this.nameForUrl, this.currentCategoryID, activityType);
        showCaseAds = GlobalMethods.isShowcaseShow(CoreHomeActivity.this, this.nameForUrl, this.currentCategoryID, activityType);
        showStickyAds = GlobalMethods.isStickyShow(CoreHomeActivity.this, this.nameForUrl, this.currentCategoryID, activityType, true);

        paramTabs = new ParamTabs();
        paramTabs.setCatType(CategoryType.DEFAULT);
        paramTabs.setContext(this);

        getAllComponent();
        sendAnalytics("", null, false);

        if (mLoadStatus != null)
            mLoadStatus.setOnLoadTryAgain(() -> new Handler(Looper.myLooper()).postDelayed(() -> getPhotoList(nameForUrl, currentCategoryID), 1000));

    }

    /**
     * Shows the discover screen with discover-type tabs and an empty category id for the tabs.
     */
    protected void getDiscover(String nameForUrl, String currentCategoryID) {
        new UtilAds(CoreHomeActivity.this)
                .setParentView(contentView)
                .setStickyView(frmSticky)
                .destroyAds(true);

        this.nameForUrl = nameForUrl;
        this.currentCategoryID = currentCategoryID;

        changeContent(4, null, null);

        activityType = ActivityTypes.CATEGORY_DISCOVER;
        showMastheadAds = GlobalMethods.isMastheadShow(CoreHomeActivity.this, this.nameForUrl, this.currentCategoryID, activityType);
        showCaseAds = GlobalMethods.isShowcaseShow(CoreHomeActivity.this, this.nameForUrl, this.currentCategoryID, activityType);
        showStickyAds = GlobalMethods.isStickyShow(CoreHomeActivity.this, this.nameForUrl, this.currentCategoryID, activityType, true);

        paramTabs = new ParamTabs();
        paramTabs.setCatType(CategoryType.DISCOVER);
        paramTabs.setContext(this);
        paramTabs.setCid("");

        getAllComponent();
        sendAnalytics("", null, false);

        if (mLoadStatus != null)
            mLoadStatus.setOnLoadTryAgain(() -> new Handler(Looper.myLooper()).postDelayed(() -> getDiscover(nameForUrl, currentCategoryID), 1000));

    }

    /**
     * Shows the notifications list; type 5 is the only screen that makes the notify icon and the
     * top content frame visible.
     */
    protected void getNotifyList(String nameForUrl, String currentCategoryID) {
        new UtilAds(CoreHomeActivity.this)
                .setParentView(contentView)
                .setStickyView(frmSticky)
                .destroyAds(true);

        this.nameForUrl = nameForUrl;
        this.currentCategoryID = currentCategoryID;

        changeContent(5, null, null);

        activityType = ActivityTypes.CATEGORY_NOTIFICATION;
        showMastheadAds = GlobalMethods.isMastheadShow(CoreHomeActivity.this, this.nameForUrl, this.currentCategoryID, activityType);
        showCaseAds = GlobalMethods.isShowcaseShow(CoreHomeActivity.this, this.nameForUrl, this.currentCategoryID, activityType);
        showStickyAds = GlobalMethods.isStickyShow(CoreHomeActivity.this, this.nameForUrl, this.currentCategoryID, activityType, true);

        getAllComponent();
        sendAnalytics("", null, false);

        if (mLoadStatus != null)
            mLoadStatus.setOnLoadTryAgain(() -> new Handler(Looper.myLooper()).postDelayed(() -> getNotifyList(nameForUrl, currentCategoryID), 1000));

    }

    /**
     * Shows the saved list. Unlike the lists above, it does not tear down ads before switching
     * content.
     */
    protected void getMyList(String nameForUrl, String currentCategoryID) {
        this.nameForUrl = nameForUrl;
        this.currentCategoryID = currentCategoryID;

        changeContent(7, null, null);

        activityType = ActivityTypes.CATEGORY_MYLIST;

        showMastheadAds = GlobalMethods.isMastheadShow(CoreHomeActivity.this, this.nameForUrl, this.currentCategoryID, activityType);
        showCaseAds = GlobalMethods.isShowcaseShow(CoreHomeActivity.this, this.nameForUrl, this.currentCategoryID, activityType);
        showStickyAds = GlobalMethods.isStickyShow(CoreHomeActivity.this, this.nameForUrl, this.currentCategoryID, activityType, true);

        paramTabs = new ParamTabs();
        paramTabs.setCatType(CategoryType.MY_LIST);
        paramTabs.setContext(this);
        paramTabs.setCid("");

        getAllComponent();
        sendAnalytics("", null, false);

        if (mLoadStatus != null)
            mLoadStatus.setOnLoadTryAgain(() -> new Handler(Looper.myLooper()).postDelayed(() -> getMyList(nameForUrl, currentCategoryID), 1000));

    }

    /**
     * Shows bookmarks; no ad teardown and no tabs, so paramTabs stays null after changeContent.
     */
    protected void getBookmark(String nameForUrl, String currentCategoryID) {
        this.nameForUrl = nameForUrl;
        this.currentCategoryID = currentCategoryID;

        changeContent(9, null, null);

        activityType = ActivityTypes.CATEGORY_BOOKMARK;
        showMastheadAds = GlobalMethods.isMastheadShow(CoreHomeActivity.this, this.nameForUrl, this.currentCategoryID, activityType);
        showCaseAds = GlobalMethods.isShowcaseShow(CoreHomeActivity.this, this.nameForUrl, this.currentCategoryID, activityType);
        showStickyAds = GlobalMethods.isStickyShow(CoreHomeActivity.this, this.nameForUrl, this.currentCategoryID, activityType, true);

        getAllComponent();
        sendAnalytics("", null, false);

        if (mLoadStatus != null)
            mLoadStatus.setOnLoadTryAgain(() -> new Handler(Looper.myLooper()).postDelayed(() -> getBookmark(nameForUrl, currentCategoryID), 1000));

    }

    /**
     * Shows a category opened from outside the bottom bar; the caller supplies the screen type,
     * colour and logo image, and the colour and logo are also kept in fields for later use.
     */
    protected void getCategoryWithNavBar(ActivityTypes activityType, String nameForUrl, String currentCategoryID, String categoryPrimaryColor, String categoryImgPath, Params categoryParams) {
        this.nameForUrl = nameForUrl;
        this.currentCategoryID = currentCategoryID;
        this.categoryPrimaryColor = categoryPrimaryColor;
        this.categoryImgPath = categoryImgPath;
        this.categoryParams = categoryParams;

        // Type 10 recolours the menu icon with the category colour and loads the category image
        // into the main logo.
        changeContent(10, categoryPrimaryColor, categoryImgPath);

        this.activityType = activityType;
        // Clearing the listener keeps onRefreshing from turning pull-to-refresh back on for this
        // screen.
        setOnRefreshingListener(null);

        paramTabs = new ParamTabs();
        paramTabs.setContext(this);

        // Sub tabs are copied only when both the params and their sub-tab list exist; otherwise
        // the tabs are created without them.
        if (this.categoryParams != null && this.categoryParams.getSubTabs() != null) {
            paramTabs.setSubTabs(this.categoryParams.getSubTabs());
        }


        showMastheadAds = GlobalMethods.isMastheadShow(CoreHomeActivity.this, this.nameForUrl, this.currentCategoryID, this.activityType);
        showCaseAds = GlobalMethods.isShowcaseShow(CoreHomeActivity.this, this.nameForUrl, this.currentCategoryID, this.activityType);
        showStickyAds = GlobalMethods.isStickyShow(CoreHomeActivity.this, this.nameForUrl, this.currentCategoryID, this.activityType, true);

        getAllComponent();
        sendAnalytics("", null, false);

        // The retry reads this.categoryParams when it fires, so it uses whatever params are stored
        // at that moment rather than a copy taken now.
        if (mLoadStatus != null)
            mLoadStatus.setOnLoadTryAgain(() -> new Handler(Looper.myLooper()).postDelayed(() -> getCategoryWithNavBar(activityType, nameForUrl, currentCategoryID, categoryPrimaryColor, categoryImgPath, this.categoryParams), 1000));

    }

    /**
     * Resets the shared UI for a new screen and then configures toolbar, status bar and
     * pull-to-refresh for the given type; types not in the switch (6, 8, over 10) get only the
     * reset.
     */
    private void changeContent(int contentType, String primaryColor, String imgPath) {
        this.contentType = contentType;
        btnScrollToTop.setVisibility(View.GONE);
        imvNotifyIcon.setVisibility(View.GONE);
        contentViewTop.removeAllViews();
        contentViewTop.invalidate();
        layTabs.removeAllViews();
        // Nulled here so no screen inherits the previous screen's tabs; callers that need tabs
        // create them after this call.
        paramTabs = null;

        // Screens that pass no colour fall back to this default; for example the home screen
        // passes null and the menu icon is filled with "#d10c06".
        String colorHex = primaryColor != null ? primaryColor : "#d10c06";
        // Assumes the list icon is a layer drawable whose menuFill layer is a gradient shape;
        // Color.parseColor throws IllegalArgumentException for text it cannot parse.
        LayerDrawable icon = (LayerDrawable) imgBtnListIcon.getDrawable();
        GradientDrawable iconColor = (GradientDrawable) icon.findDrawableByLayerId(R.id.menuFill);
        iconColor.setColor(Color.parseColor(colorHex));
        BottomSheetMenu.changeMenuColor(colorHex);

        // The logo is reset from the package name each time, so case 10 can replace it and the
        // next screen restores it.
        imgMainLogo.setImageResource(IconTypes.getIcon(getApplicationInfo().packageName));

        // Only home clears the category id and name; other types keep the values the caller stored
        // just before.
        if (contentType == 0) {
            currentCategoryID = "";
            nameForUrl = "";
        }
        selectedCategoryPosition = 0;

        switch (contentType) {
            case 0:
                swipeContainer.setEnabled(true);

                changeStatusBarBg(contentType);

                // On ATV the content is not placed below the toolbar, so the toolbar sits over the
                // top of the home content.
                if (GlobalMethods.getCurrentFlavor(this) != AllFlavors.ATV) {
                    ((RelativeLayout.LayoutParams) linLayContent.getLayoutParams()).addRule(RelativeLayout.BELOW, rl_toolbar.getId());
                } else {
                    ((RelativeLayout.LayoutParams) linLayContent.getLayoutParams()).removeRule(RelativeLayout.BELOW);
                }

                topBarLayout.setVisibility(View.VISIBLE);
                topBarLayout2.setVisibility(View.GONE);

                imgMainLogo.setVisibility(View.VISIBLE);

                if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.ATV) {
                    //Tool Bar Height 90dp
                    topBarHeight = topBarLayout.getLayoutParams().height;
                    toolbar.getLayoutParams().height = GlobalMethods.dpToPx(this, (float) 90);
                    topBarLayout.getLayoutParams().height = GlobalMethods.dpToPx(this, (float) 90);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relLayImgMainLogo.getLayoutParams();
                    layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                    relLayImgMainLogo.setLayoutParams(layoutParams);
                    topBarLayout.setBackground(AppCompatResources.getDrawable(this, R.drawable.shadow_layer_5));
                    rightItems.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                }

                break;

            // These list screens disable pull-to-refresh and show the normal top bar with the
            // logo; they leave the status bar colour unchanged.
            case 1:// columnists
            case 2:// video
            case 3:// gallery
            case 9: //bookmark
                swipeContainer.setEnabled(false);
                swipeContainer.setRefreshing(false);

                ((RelativeLayout.LayoutParams) linLayContent.getLayoutParams()).addRule(RelativeLayout.BELOW, rl_toolbar.getId());

                topBarLayout.setVisibility(View.VISIBLE);
                topBarLayout2.setVisibility(View.GONE);

                imgMainLogo.setVisibility(View.VISIBLE);

                break;

            // These screens use the titled second top bar, except notifications, which keeps the
            // first bar without logo or title and gives it the theme's toolbar colour.
            case 4:// discover
            case 5:// notification
            case 7:// Kaydettiklerim

                swipeContainer.setEnabled(false);
                swipeContainer.setRefreshing(false);

                ((RelativeLayout.LayoutParams) linLayContent.getLayoutParams()).addRule(RelativeLayout.BELOW, rl_toolbar.getId());

                changeStatusBarBg(contentType);

                imvNotifyIcon.setVisibility(contentType == 5 ? View.VISIBLE : View.GONE);
                contentViewTop.setVisibility(contentType == 5 ? View.VISIBLE : View.GONE);

                if (contentType != 5) {
                    // LayoutParams heights are in pixels, so 120 here is a raw pixel height, not
                    // dp.
                    topBarLayout2.getLayoutParams().height = 120;
                    toolbar.getLayoutParams().height = 120;
                    tvTopbarTitle.setVisibility(View.VISIBLE);

                    topBarLayout.setVisibility(View.GONE);
                    topBarLayout2.setVisibility(View.VISIBLE);
                } else {

                    topBarLayout.getLayoutParams().height = 120;
                    toolbar.getLayoutParams().height = 120;

                    imgMainLogo.setVisibility(View.GONE);
                    tvTopbarTitle.setVisibility(View.GONE);

                    topBarLayout.setVisibility(View.VISIBLE);
                    topBarLayout2.setVisibility(View.GONE);

                    // toolbar_back resolves to a string resource holding a colour that
                    // Color.parseColor can read.
                    getTheme().resolveAttribute(R.attr.toolbar_back, typedValueBack, true);
                    topBarLayout.setBackgroundColor(Color.parseColor(getString(typedValueBack.resourceId)));
                }
                getTheme().resolveAttribute(R.attr.toolbar_item, typedValueItem, true);
                // The title is the bottom-bar name looked up for this content type, wrapped in a
                // font tag coloured from the toolbar_item theme attribute.
                tvTopbarTitle.setText(Html.fromHtml("<font color=" + Color.parseColor(getString(typedValueItem.resourceId)) + ">" + getNameByType(bottomBarMenuArrayList, contentType) + "</font>"));

                break;

            // The bottom bar is given item id 0 rather than a menu id; onBackPressed leaves this
            // screen by selecting navigation_home.
            case 10:
                navigationView.setSelectedItemId(0);

                swipeContainer.setEnabled(false);

                topBarLayout.setVisibility(View.VISIBLE);
                topBarLayout2.setVisibility(View.GONE);

                imgMainLogo.setVisibility(View.VISIBLE);

                // Glide loads the category image asynchronously, replacing the logo resource set
                // earlier in this method once it arrives.
                Glide.with(this).load(imgPath).into(imgMainLogo);
                break;

            default:
                break;
        }

    }

    /**
     * Opens a content screen from one of two sources: a deepLink intent extra, then an id and type
     * saved in preferences, which are used only when the category settings mark deep links active.
     */
    private void controlDeepLink() {
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("deepLink")) {
            try {
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd_HH:mm:ss", Locale.getDefault());

                String[] myarr = getIntent().getExtras().getString("deepLink").replace("atv://open?", "").split("&");

                String id = myarr[myarr.length - 2].replace("id=", "");
                String type = myarr[myarr.length - 1].replace("type=", "");

                // Both values must be non-empty; a type not in the switch opens nothing.
                if (id != null && !id.equals("") && type != null && !type.equals("")) {
                    switch (type) {
                        case "news":
                            GlobalIntent.openNewsWithID(CoreHomeActivity.this, ApiListEnums.DETAILS_ARTICLE.getApi(this), id);
                            break;
                        case "video":
                            GlobalIntent.openVideoDetailsWithID(CoreHomeActivity.this, id, "AD_TAG");
                            break;
                        case "articlesource":
                            GlobalIntent.openColumnistWithID(CoreHomeActivity.this, ApiListEnums.DETAILS_ARTICLE.getApi(this), id);
                            break;
                        case "gallery":
                            // gallery and fotohaber build the same gallery model and differ only
                            // in the external type passed.
                            GlobalIntent.openInfinityGallery(CoreHomeActivity.this, new ShowGalleryModel("", ApplicationsWebUrls.getDomain(getApplicationInfo().packageName),
                                    ApiListEnums.DETAILS_GALLERY.getApi(this), id, ApiListEnums.DETAILS_VIDEO.getApi(this), IconTypes.getIcon(getApplicationInfo().packageName)), ExternalTypes.ALBUM);
                            break;
                        case "fotohaber":
                            GlobalIntent.openInfinityGallery(CoreHomeActivity.this, new ShowGalleryModel("", ApplicationsWebUrls.getDomain(getApplicationInfo().packageName),
                                    ApiListEnums.DETAILS_GALLERY.getApi(this), id, ApiListEnums.DETAILS_VIDEO.getApi(this), IconTypes.getIcon(getApplicationInfo().packageName)), ExternalTypes.PHOTO_NEWS);
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // The stored settings JSON decides whether saved deep links may be used; Gson returns null
        // for an empty string, which counts as inactive.
        String categorySettingsJson = Preferences.getString(CoreHomeActivity.this, ApiListEnums.CATEGORY_SETTINGS.getType(), "");

        Settings settingsModel = new Gson().fromJson(categorySettingsJson, Settings.class);


        boolean isDeepLinkActive = false;
        if (settingsModel != null && settingsModel.getOthers() != null && settingsModel.getOthers().getDeeplink() != null && settingsModel.getOthers().getDeeplink().isActive()) {
            isDeepLinkActive = true;
        }

        String deepLinkId = Preferences.getString(CoreHomeActivity.this, "deepLinkId", "");
        String deepLinkType = Preferences.getString(CoreHomeActivity.this, "deepLinkType", "");
        String deepLinkDefault = Preferences.getString(CoreHomeActivity.this, "deepLinkDefault", "");

        // The saved id and type are cleared in both branches, so each saved link is acted on at
        // most once, and never when deep links are inactive.
        if (!deepLinkId.equals("") && !deepLinkType.equals("") && isDeepLinkActive) {
            Preferences.save((Context) this, "deepLinkId", "");
            Preferences.save((Context) this, "deepLinkType", "");
            switch (deepLinkType) {
                case "news":
                    GlobalIntent.openNewsWithID(CoreHomeActivity.this, ApiListEnums.DETAILS_ARTICLE.getApi(this), deepLinkId);
                    break;
                case "video":
                    GlobalIntent.openVideoDetailsWithID(CoreHomeActivity.this, deepLinkId, "AD_TAG");
                    break;
                case "articlesource":
                    GlobalIntent.openColumnistWithID(CoreHomeActivity.this, ApiListEnums.DETAILS_ARTICLE.getApi(this), deepLinkId);
                    break;
                case "gallery":
                    GlobalIntent.openInfinityGallery(CoreHomeActivity.this, new ShowGalleryModel("", ApplicationsWebUrls.getDomain(getApplicationInfo().packageName),
                            ApiListEnums.DETAILS_GALLERY.getApi(this), deepLinkId, ApiListEnums.DETAILS_VIDEO.getApi(this), IconTypes.getIcon(getApplicationInfo().packageName)), ExternalTypes.ALBUM);
                    break;
                case "fotohaber":
                    GlobalIntent.openInfinityGallery(CoreHomeActivity.this, new ShowGalleryModel("", ApplicationsWebUrls.getDomain(getApplicationInfo().packageName),
                            ApiListEnums.DETAILS_GALLERY.getApi(this), deepLinkId, ApiListEnums.DETAILS_VIDEO.getApi(this), IconTypes.getIcon(getApplicationInfo().packageName)), ExternalTypes.PHOTO_NEWS);
                    break;
            }
        } else {
            Preferences.save((Context) this, "deepLinkId", "");
            Preferences.save((Context) this, "deepLinkType", "");
        }

    }

    /**
     * The push callback handles a notification tap by reading data.pushKey from the payload and
     * resolving it through OpenPushKey; other event types are only logged.
     */
    private void registerInsiderCallback(Context context) {
        Insider.Instance.registerInsiderCallback((object, type) -> {
            switch (type) {
                case NOTIFICATION_OPEN:

                    String pushKey = null;
                    try {
                        Log.d("insiderevent", "pushJson: " + object);
                        // The stored key is cleared here because this callback resolves the push
                        // itself, so init will not open it again.
                        Preferences.save((Context) getApplicationContext(), "insiderPushValue", "");
                        // A payload without data or pushKey throws JSONException, which is
                        // printed, and nothing is opened.
                        JSONObject data = object.getJSONObject("data");
                        pushKey = data.getString("pushKey");
                        Log.d("insiderevent", "pushKey: " + pushKey);
                        OpenPushKey(context, pushKey);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Log.d("[INSIDER]", "[NOTIFICATION_OPEN]: " + object);
                    break;

                case TEMP_STORE_CUSTOM_ACTION:
                    Log.d("[INSIDER]", "[TEMP_STORE_CUSTOM_ACTION]: " + object);
                    break;

                case INAPP_SEEN:
                    Log.d("[INSIDER]", "[INAPP_SEEN]: " + object);
                    break;

                default:
                    break;
            }
        });
    }

    /**
     * Sends the push key as the url parameter to the deep-link endpoint on an IO thread and
     * handles the answer on the main thread, choosing a destination by the prefix of the returned
     * external string.
     */
    private void OpenPushKey(Context context, String pushKey) {
        HashMap<String, String> map = new HashMap<>();
        map.put("url", pushKey);

        final RestInterface apiService = ApiClient.getClientApi(context).create(RestInterface.class);
        apiService.getExternalFromUrl("https://api.newsportal.example/general/deeplink", map, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UrlToExternalData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UrlToExternalData urlToExternalData) {
                        Log.d("insiderevent", "external: " + urlToExternalData.getExternal());
                        String external = urlToExternalData.getExternal();
                        // Prefixes are tested in order and the first match wins; the prefix is
                        // stripped and the rest passed on, so for the VIDEO prefix followed by
                        // "42" the video screen opens id "42".
                        if (external.startsWith(ExternalTypes.INTERNAL.getType())) {
                            GlobalIntent.openInternalBrowser(context, external.replace(ExternalTypes.INTERNAL.getType(), ""));
                        } else if (external.startsWith(ExternalTypes.EXTERNAL.getType())) {
                            GlobalIntent.openExternalBrowser(context, external.replace(ExternalTypes.EXTERNAL.getType(), ""));
                        } else if (external.startsWith(ExternalTypes.LIVE_STREAM.getType())) {
                            GlobalIntent.openLiveStreamWithURL(context, null, "Canlı Yayın", external.replace(ExternalTypes.LIVE_STREAM.getType(), ""), "", "", true);
                        } else if (external.startsWith(ExternalTypes.VIDEO.getType())) {
                            GlobalIntent.openVideoWithID(context, external.replace(ExternalTypes.VIDEO.getType(), ""),
                                    ApiListEnums.DETAILS_VIDEO.getApi(context), "", "", false);
                        } else if (external.startsWith(ExternalTypes.SERIES.getType())) {
                            GlobalIntent.openCustomTvSeriesWithCategoryId(context, "",
                                    external.replace(ExternalTypes.SERIES.getType(), ""), "", null, null, null);
                        } else if (external.startsWith(ExternalTypes.PROGRAMME.getType())) {
                            GlobalIntent.openCustomTvSeriesWithCategoryId(context, "",
                                    external.replace(ExternalTypes.PROGRAMME.getType(), ""), "", null, null, null);
                        } else {
                            // An external value with none of the known prefixes falls back to
                            // opening the original push key in the in-app browser.
                            GlobalIntent.openInternalBrowser(context, pushKey);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Builds the rate-app prompt from stored JSON: the rules give the click and day thresholds,
     * and buttons 0, 1 and 2 supply the yes, cancel and no labels in that order.
     */
    private void checkRateApp() {
        try {
            String rateThisAppJson = Preferences.getString(CoreHomeActivity.this, ApiListEnums.RATE_THIS_APP.getType(), "");

            // An empty preference makes Gson return null, so getIsActive throws
            // NullPointerException, which is caught below and no prompt is set up; malformed JSON
            // is caught the same way.
            RateThisApp rateThisAppSettings = new Gson().fromJson(rateThisAppJson, RateThisApp.class);

            if (rateThisAppSettings.getIsActive()) {
                RateApp.Config config
                        = new RateApp.Config(rateThisAppSettings.getOptions().getRules().getOnclick(),
                        rateThisAppSettings.getOptions().getRules().getOnday());

                config.setMessage(rateThisAppSettings.getOptions().getContent());
                config.setTitle(rateThisAppSettings.getOptions().getTitle());


                List<Button> button = rateThisAppSettings.getOptions().getButtons();
                config.setYesButtonText(button.get(0).getTitle());
                config.setCancelButtonText(button.get(1).getTitle());
                config.setNoButtonText(button.get(2).getTitle());

                // init must come before onCreate and showRateDialogIfNeeded, which rely on the
                // config just built.
                RateApp.init(config);
                RateApp.onCreate(this);
                RateApp.showRateDialogIfNeeded(this);
            }
        } catch (NullPointerException | JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * From a category opened outside the bottom bar, back returns to the home tab instead of
     * exiting; elsewhere two presses within 2000 ms are needed to leave.
     */
    @Override
    public void onBackPressed() {
        if (contentType == 10) {
            navigationView.setSelectedItemId(R.id.navigation_home);
        } else {
            if (doubleBackToExitPressedOnce) {
                // On the ATV flavour the last watched and viewed series, programme and category
                // values are pushed as user attributes just before the screen closes.
                if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.ATV) {

                    Log.d("insiderevent", "last_watched_tv_series " + GlobalMethods.lastWatchedTvSeries);
                    Log.d("insiderevent", "last_watched_tv_program " + GlobalMethods.lastWatchedTvProgram);
                    Log.d("insiderevent", "last_viewed_tv_series " + GlobalMethods.lastViewedTvSeries);
                    Log.d("insiderevent", "last_viewed_tv_program " + GlobalMethods.lastViewedTvProgram);

                    Log.d("insiderevent", "last_watched_tv_series_category " + GlobalMethods.lastWatchedTvSeriesCategory);
                    Log.d("insiderevent", "last_viewed_tv_series_category " + GlobalMethods.lastViewedTvSeriesCategory);

                    Insider.Instance.getCurrentUser().setCustomAttributeWithString("last_watched_tv_series", GlobalMethods.lastWatchedTvSeries);
                    Insider.Instance.getCurrentUser().setCustomAttributeWithString("last_watched_tv_program", GlobalMethods.lastWatchedTvProgram);
                    Insider.Instance.getCurrentUser().setCustomAttributeWithString("last_viewed_tv_series", GlobalMethods.lastViewedTvSeries);
                    Insider.Instance.getCurrentUser().setCustomAttributeWithString("last_viewed_tv_program", GlobalMethods.lastViewedTvProgram);

                    Insider.Instance.getCurrentUser().setCustomAttributeWithString("last_watched_tv_series_category", GlobalMethods.lastWatchedTvSeriesCategory);
                    Insider.Instance.getCurrentUser().setCustomAttributeWithString("last_viewed_tv_series_category", GlobalMethods.lastViewedTvSeriesCategory);
                }
                super.onBackPressed();
                return;
            }

            // The first press only arms the flag and shows a hint toast; the delayed reset below
            // disarms it after 2000 ms.
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Uygulamadan çıkmak için bir kez daha geri tuşuna basınız.", Toast.LENGTH_SHORT).show();

            new Handler(Looper.myLooper()).postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);

        }
    }

    /**
     * Only the ATV flavour recolours the status bar: the home screen (0) uses a fixed home colour
     * and every other type uses the theme's toolbar_back colour.
     */
    public void changeStatusBarBg(int contentType) {
        if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.ATV) {
            Window window = getWindow();
// clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// finally change the color
            if (contentType == 0) {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.atv_homescreen_status_bg));
            } else {
                getTheme().resolveAttribute(R.attr.toolbar_back, typedValueBack, true);
                window.setStatusBarColor(Color.parseColor(getString(typedValueBack.resourceId)));
            }
        }
    }

    /**
     * Called back once loading reports its refresh state; it re-enables pulling whenever the home
     * tab, or no tab (0), is selected, whatever the flag holds.
     */
    @Override
    public void onRefreshing(boolean isRefreshing) {
        if (selectedNavigation == 0 || selectedNavigation == R.id.navigation_home)
            swipeContainer.setEnabled(true);
    }


    @Override
    public void onNavigationItemReselected(@NonNull MenuItem item) {
        // Reselecting home scrolls back to the top; fling(0) stops any running fling so the smooth
        // scroll is not fought by leftover momentum, and posting runs it after pending layout.
        if (item.getItemId() == R.id.navigation_home) {
            nestedScrollView.post(() -> {
                nestedScrollView.fling(0);
                nestedScrollView.smoothScrollTo(0, 0);
            });
        }
    }

    /**
     * The View argument is not read; the method only schedules the scroll back to the top.
     */
    public void scrollToTop(View v) {
        Timer timer = new Timer();
        // The timer has a 200 ms period but cancels itself in its first run, so the scroll happens
        // once, posted to the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's background thread, and views may only be touched
                // on the UI thread.
                nestedScrollView.post(() -> nestedScrollView.smoothScrollTo(0, 0));
                timer.cancel(); //this will cancel the timer of the system
            }
        }, 0, 200);
    }

    /**
     * Only forwards to the base activity; no extra pause or resume work happens here.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Ads in the content area and sticky frame are torn down before the base class finishes
     * destroying the activity.
     */
    @Override
    public void onDestroy() {
        new UtilAds(CoreHomeActivity.this)
                .setParentView(contentView)
                .setStickyView(frmSticky)
                .destroyAds(true);
        super.onDestroy();
    }


}
