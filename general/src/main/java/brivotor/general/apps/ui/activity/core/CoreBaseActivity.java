/*
 * Shared base for the app's screens: it builds the common chrome of bottom navigation bar, left
 * drawer menu, toolbar items, social bar and search field from JSON lists stored in Preferences,
 * then sends menu and tab taps to the screen each one names. onCreate sets the subclass layout
 * first, then wires views in a fixed order (configurationViews, setToolbarView,
 * setSocialMediaView), then handles notification extras, privacy dialog, deep link, search icon
 * and notification permission. Most tap handlers fill an IntentParam and call
 * GlobalIntent.openCoreNewActivity, while bottom-tab handlers and some SABAH-flavor paths cast
 * this activity to CoreHomeActivity and load content in place. The parsed bottom menu list, the
 * selected tab id and preference flags such as "appIsOpen", "isOpenCustomPage" and
 * "isSelectedGrid" are shared across these paths. EventBus registration follows onStart/onResume
 * and onPause.
 */
package brivotor.general.apps.ui.activity.core;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.useinsider.insider.Insider;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import brivotor.general.apps.R;
import brivotor.general.apps.application.CoreApp;
import brivotor.general.apps.cache.MyListAndBookmarkCache;
import brivotor.general.apps.ui.activity.other.SavedNewsActivity;
import brivotor.general.apps.ui.constants.ApplicationsAppRef;
import brivotor.general.apps.ui.constants.ApplicationsWebUrls;
import brivotor.general.apps.ui.constants.ConstantsCommon;
import brivotor.general.apps.ui.constants.IconTypes;
import brivotor.general.apps.ui.enums.ActivityTypes;
import brivotor.general.apps.ui.enums.AllFlavors;
import brivotor.general.apps.ui.enums.ApiListEnums;
import brivotor.general.apps.ui.enums.ExternalTypes;
import brivotor.general.apps.ui.enums.MenuActionType;
import brivotor.general.apps.ui.menu.bottom_sheet_menu.BottomSheetMenu;
import brivotor.general.apps.ui.menu.left_menu.ExpandableDrawerAdapter;
import brivotor.general.apps.ui.menu.left_menu.ExpandableDrawerCreate;
import brivotor.general.apps.ui.model.apimodel.ConfigBase.BottomMenu;
import brivotor.general.apps.ui.model.apimodel.ConfigBase.LeftMenu;
import brivotor.general.apps.ui.model.apimodel.ConfigBase.Search;
import brivotor.general.apps.ui.model.apimodel.ConfigBase.ToolbarMenu;
import brivotor.general.apps.ui.model.apimodel.InfinityGalleryModel.ShowGalleryModel;
import brivotor.general.apps.ui.model.generic.other.IntentParam;
import brivotor.general.apps.ui.model.generic.other.Params;
import brivotor.general.apps.ui.view.textview.TTextView;
import brivotor.general.apps.ui.widget.CategoryTabs.CategoryType;
import brivotor.general.apps.ui.widget.GdprDialog.GdprDialog;
import brivotor.general.apps.ui.widget.Podcast.ui.PodcastMainActivity;
import brivotor.general.apps.ui.widget.Podcast.util.ConstantsPodcast;
import brivotor.general.apps.ui.widget.SocialBar.SocialBar;
import brivotor.general.apps.util.GlobalIntent;
import brivotor.general.apps.util.GlobalMethods;
import brivotor.general.apps.util.Preferences;

/**
 * Handles both first selection and reselection of bottom tabs. Subclasses give the layout and a
 * fallback tab id through the two abstract methods. Several handlers cast this to
 * CoreHomeActivity, so those paths only work when the running subclass is one.
 */
public abstract class CoreBaseActivity extends CoreNewBaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemReselectedListener {
    //Class-Library değişebilecek elementler
    public LinearLayout linLayContent;
    /**
     * rl_toolbar, topBarLayout, topBarLayout2 and relLayImgMainLogo are found in setToolbarView.
     * rlMenu is found earlier, in configurationViews, and setToolbarView attaches its click
     * listener, so configurationViews must run first.
     */
    public RelativeLayout rl_toolbar, topBarLayout, topBarLayout2, relLayImgMainLogo, rlMenu;
    public AppBarLayout app_toolbarMain;
    public TTextView tvTopbarTitle;
    public Toolbar toolbar;
    public ImageView imgMenu, imgBack, imgMainLogo, imgSearch;
    public LinearLayout rightItems;
    /**
     * Bottom bar whose menu is rebuilt from the stored JSON. Its child item views sit in the order
     * tabs were added, which changeBottomBookmarkAndLiveIcon and the badge code read by position.
     */
    protected BottomNavigationView navigationView;
    protected RelativeLayout rlBottomNavigationView;
    protected DrawerLayout drawer;
    protected ImageButton imgBtnListIcon;
    EditText edtSearchTextLeftMenu;
    ImageView imvSearchLeftMenu;
    /**
     * Parsed bottom bar config, kept for the life of the activity. onNavigationItemSelected looks
     * entries up by type. changeBottomBookmarkAndLiveIcon uses an entry's list position as the tab
     * position, which matches only while every earlier entry produced a tab (inactive and type-100
     * entries add none).
     */
    ArrayList<BottomMenu> bottomBarMenuArrayList;
    /**
     * Toolbar image whose item link is "bookmark". It stays null until that item's remote image
     * has loaded, so checkBookmarkImage does nothing before then or when no such item exists.
     */
    ImageView bookmarkImage;
    private ExpandableListView mDrawer_expandableMenu;
    private ExpandableDrawerAdapter mMenuAdapter;
    /**
     * Group position last expanded in the drawer list, with -1 meaning none yet. The expand
     * listener uses it to keep only one group open. It is not reset when setLeftMenu rebuilds the
     * adapter on each resume.
     */
    private int lastExpandedPosition = -1;
    /**
     * Menu item id of the last tab handled by onNavigationItemSelected; 0 means none yet. The logo
     * tap and the bookmark icon logic both treat 0 the same as the home tab.
     */
    protected int selectedNavigation = 0;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView so the base activity chain is initialised first.
        super.onCreate(savedInstanceState);

        // Every findViewById below depends on this layout, so the layout from getContentViewId
        // must contain each id that configurationViews and setToolbarView look up.
        setContentView(getContentViewId());

        // A new screen starts with the custom-page flag off and default icons, undoing what the
        // "readConfig" drawer branch of singleMenuActions saved for CoreCustomActivity.
        Preferences.save(CoreBaseActivity.this, "isOpenCustomPage", false);
        IconTypes.resetIcons();

        CoreApp.getInstance().generalControls();


        //region set basic view
        configurationViews();
        // Runs after configurationViews because it uses rlMenu, drawer and the drawer search views
        // that configurationViews assigned.
        setToolbarView();
        // Passing null makes setSocialMediaView find the bar by R.id.social_bar in this layout.
        setSocialMediaView(null);
        //endregion

        //region setViews
        checkNotification();
        // The privacy dialog check only acts on the home screen. The deep-link check only acts
        // when the launching intent carries an "id" extra.
        checkGdprKvkk();
        checkDeepLinkControl();
        // Search icon shows only on the home screen, and only when the stored search settings mark
        // search active.
        setSearchView();
        //endregion

        checkNotifyPermission();
    }

    /**
     * Wires the bottom bar from the stored config, styles it, and sets up the drawer. It reads the
     * drawer header (search row, back-home row, title) and sizes the expandable menu list to fill
     * the rest of the screen. Fields set here (navigationView, rlMenu, drawer, drawer search
     * views) are used later by setToolbarView and the click handlers.
     */
    private void configurationViews() {
        navigationView = findViewById(R.id.bottom_nav_view);
        rlBottomNavigationView = (RelativeLayout) findViewById(R.id.rlBottomNavigationView);
        imgBtnListIcon = findViewById(R.id.imgBtnListIcon);

        // This activity is the bottom bar listener, so selecting a tab, including by
        // setSelectedItemId from other methods, runs onNavigationItemSelected.
        navigationView.setOnNavigationItemSelectedListener(this);
        navigationView.setOnNavigationItemReselectedListener(this);
        imgSearch = findViewById(R.id.imgSearch);
        rlMenu = findViewById(R.id.rlMenu);

        // The list button opens the bottom sheet menu. It stays hidden unless an active type-100
        // entry in the bottom bar config makes it visible below.
        imgBtnListIcon.setOnClickListener(view -> {
            BottomSheetMenu bottomSheetMenu = BottomSheetMenu.newInstance();
            bottomSheetMenu.show(getSupportFragmentManager(), "bottom_sheet_menu");
        });

        // Opens the search screen with no preset query or filters.
        imgSearch.setOnClickListener(view -> GlobalIntent.openSearchActivity(this,"", "", "","", null));

        // Any failure in this block, such as bad JSON, hides the whole bottom bar in the catch,
        // even if some tabs were already added.
        try {
            // An empty or absent stored string makes Gson return null, so the block below is
            // skipped and the bar keeps the visibility and items from the layout.
            String bottomBarMenuString = Preferences.getString(CoreBaseActivity.this, ApiListEnums.BOTTOM_BAR_MENU_JSON.getType(), "");
            Type type = new TypeToken<ArrayList<BottomMenu>>() {
            }.getType();
            bottomBarMenuArrayList = new Gson().fromJson(bottomBarMenuString, type);

            // Only a non-empty list shows the bar and replaces its items; an empty list "[]"
            // leaves the layout's own menu untouched.
            if (bottomBarMenuArrayList != null && bottomBarMenuArrayList.size() > 0) {
                rlBottomNavigationView.setVisibility(View.VISIBLE);
                // Clears the items defined in the menu resource so the bar holds only configured
                // tabs, in config order.
                navigationView.getMenu().clear();
                // Maps each entry's numeric type to a menu item id by index. For example, an entry
                // of type 3 gets the resource id stored at index 3, which onNavigationItemSelected
                // then compares against the R.id.navigation_* constants.
                TypedArray navigationIds = getResources().obtainTypedArray(R.array.navigation_ids);

                for (int i = 0; i < bottomBarMenuArrayList.size(); i++) {
                    // Inactive entries add no tab but keep their place in bottomBarMenuArrayList,
                    // which shifts later list positions away from tab positions.
                    if (bottomBarMenuArrayList.get(i).getIsActive()) {
                        try {
                            // A type-100 entry shows the list button that opens the bottom sheet.
                            // It is no tab: navigation_ids has no index 100.
                            if(bottomBarMenuArrayList.get(i).getType() == 100){
                                imgBtnListIcon.setVisibility(View.VISIBLE);
                                continue;
                            }
                            // Adds the tab with the mapped id and the config display name.
                            // Menu.NONE order keeps tabs in insertion order.
                            MenuItem menuItem = navigationView.getMenu().add(Menu.NONE, navigationIds.getResourceId(bottomBarMenuArrayList.get(i).getType(), 0), Menu.NONE, bottomBarMenuArrayList.get(i).getDisplayName());
                            // The config icon is a drawable resource name in this package. If the
                            // name is unknown, getIdentifier gives 0, the drawable lookup throws,
                            // and the catch below leaves the tab already added but without an
                            // icon.
                            menuItem.setIcon(ResourcesCompat.getDrawable(getResources(), getResources().getIdentifier(bottomBarMenuArrayList.get(i).getIcon(), "drawable", getPackageName()), null));

                        } catch (Exception ex) {
                            // One bad entry is skipped here so the remaining entries still become
                            // tabs.
                            ex.printStackTrace();
                        }
                    }
                }

                // The AllFlavors.ATV flavor uses 18dp bottom bar icons instead of the default
                // size.
                if (GlobalMethods.getCurrentFlavor(CoreBaseActivity.this) == AllFlavors.ATV) {
                    navigationView.setItemIconSize(GlobalMethods.dpToPx(CoreBaseActivity.this, 18));
                }

                // Notification badge on the third item, only when the menu has one
                if (bottomBarMenuArrayList.size() > 2 && bottomBarMenuArrayList.get(2).getType() == 5) {

                    // The bar's first child is its menu view. Its children are the tab item views
                    // in tab order, so child 2 is the third tab.
                    final BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
                    final View notificationBadge = bottomNavigationMenuView.getChildAt(2);
                    BottomNavigationItemView finalNotificationIcon1 = (BottomNavigationItemView) notificationBadge;
                    View badge = LayoutInflater.from(CoreBaseActivity.this)
                            .inflate(R.layout.notify_icon_layout, bottomNavigationMenuView, false);
                    TTextView tvNotificationCount = badge.findViewById(R.id.badgeCount);
                    // The badge text is preset but the count view is GONE, so the badge adds no
                    // visible number here.
                    tvNotificationCount.setText("3");
                    tvNotificationCount.setVisibility(View.GONE);
                    finalNotificationIcon1.addView(badge);
                }
            }
        } catch (Exception e) {
            // Leaves the activity without a bottom bar whenever the config cannot be applied.
            rlBottomNavigationView.setVisibility(View.GONE);
        }

        // Both colors come from theme attributes, so each theme can define its own selected and
        // unselected tab colors.
        TypedValue bottomBarSelected = new TypedValue();
        TypedValue bottomBarUnSelected = new TypedValue();
        getTheme().resolveAttribute(R.attr.bottom_bar_selected, bottomBarSelected, true);
        getTheme().resolveAttribute(R.attr.bottom_bar_unselected, bottomBarUnSelected, true);
        // ColorStateList uses the first state set a view matches. A selected tab gets the selected
        // color, a focused and pressed one also gets it, and the empty set matches every other
        // case, giving the unselected color.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{android.R.attr.state_focused, android.R.attr.state_pressed},
                new int[]{}
        };

        int[] colors = new int[]{
                ContextCompat.getColor(CoreBaseActivity.this, bottomBarSelected.resourceId),
                ContextCompat.getColor(CoreBaseActivity.this, bottomBarSelected.resourceId),
                ContextCompat.getColor(CoreBaseActivity.this, bottomBarUnSelected.resourceId),
        };

        ColorStateList viewColors = new ColorStateList(states, colors);
        // The same state list tints both labels and icons, so text and icon of a tab always change
        // color together.
        navigationView.setItemTextColor(viewColors);
        navigationView.setItemIconTintList(viewColors);

        // Runs once the tabs exist so a bookmark tab can start disabled when the saved list is
        // empty. onMessageEvent repeats this later.
        changeBottomBookmarkAndLiveIcon();

        drawer = findViewById(R.id.drawer_layout);
        // Only the close callback does work: it hides the soft keyboard, which the drawer header's
        // search field may have opened.
        drawer.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                InputMethodManager inputMethodManager = (InputMethodManager)
                        getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Uses the drawer's window token so the keyboard hides whichever field in that
                // window had focus.
                inputMethodManager.hideSoftInputFromWindow(
                        drawerView.getWindowToken(), 0);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Layouts without a navigation drawer view skip the header setup. navHeaderHeight then
        // stays 0 and the menu list takes the full screen height.
        NavigationView navigationDrawerView = findViewById(R.id.nav_view);
        int navHeaderHeight = 0;

        if (navigationDrawerView != null) {
            View navHeader = navigationDrawerView.getHeaderView(0);
            LinearLayout ly_headerBackHome = navHeader.findViewById(R.id.ly_headerBackHome);
            RelativeLayout relLayLeftMenuSearch = navigationDrawerView.getHeaderView(0).findViewById(R.id.relLayLeftMenuSearch);
            RelativeLayout relLayLeftMenu = findViewById(R.id.relLayLeftMenu);
            imvSearchLeftMenu = navigationDrawerView.getHeaderView(0).findViewById(R.id.imvBtnSearch);
            edtSearchTextLeftMenu = navigationDrawerView.getHeaderView(0).findViewById(R.id.edtSearchNavBar);


            // Search settings come from stored JSON. When the left-menu flag is null or the JSON
            // is absent, the header keeps its layout as inflated.
            String search_json = Preferences.getString(this, ApiListEnums.SEARCH_SETTINGS_JSON.getType(), "");
            Search search = new Gson().fromJson(search_json, Search.class);

            if (search != null && search.getLeftMenu() != null) {
                if (search.getLeftMenu()) {
                    relLayLeftMenuSearch.setVisibility(View.VISIBLE);
                } else {
                    // Without the drawer search row, the header shrinks by that row's height and
                    // the menu below is pulled up to start where the header now ends. Example:
                    // header 200px and search row 60px give a 140px header and a 140px top margin
                    // for relLayLeftMenu.
                    ly_headerBackHome.getLayoutParams().height = ly_headerBackHome.getLayoutParams().height - relLayLeftMenuSearch.getLayoutParams().height;
                    ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) relLayLeftMenu.getLayoutParams();
                    params1.topMargin = ly_headerBackHome.getLayoutParams().height;
                    relLayLeftMenu.setLayoutParams(params1);
                    relLayLeftMenuSearch.setVisibility(View.GONE);
                }
            }

            TypedValue leftMenuTopBack = new TypedValue();
            TypedValue leftMenuTopTitle = new TypedValue();
            getTheme().resolveAttribute(R.attr.left_menu_top_back, leftMenuTopBack, true);
            getTheme().resolveAttribute(R.attr.left_menu_top_title, leftMenuTopTitle, true);

            // Read after any shrink above, so the list height at the end of the method uses the
            // reduced header height.
            navHeaderHeight = ly_headerBackHome.getLayoutParams().height;

            TextView textView = navigationDrawerView.getHeaderView(0).findViewById(R.id.textView);

            // Tapping the header's back-home row closes the drawer and brings the home screen
            // forward.
            ly_headerBackHome.setOnClickListener(view -> goHome());

            if(textView != null){
                // The theme attribute points to a string resource holding a color such as
                // "#RRGGBB", which parseColor turns into an int. A string that is not a color
                // makes parseColor throw.
                textView.setTextColor(Color.parseColor(getString(leftMenuTopTitle.resourceId)));
            }
        }


        //Stretch mDrawer_expandableMenu to fill up the whole screen
        mDrawer_expandableMenu = (ExpandableListView) findViewById(R.id.navLeftMenu);
        // Zero divider height removes the lines between groups and children.
        mDrawer_expandableMenu.setDividerHeight(0);
        // Keeps at most one group open. Example: group 1 is open and the user expands group 3, so
        // group 1 collapses and lastExpandedPosition becomes 3. Expanding the already-recorded
        // group collapses nothing.
        mDrawer_expandableMenu.setOnGroupExpandListener(groupPosition -> {
            if (lastExpandedPosition != -1
                    && groupPosition != lastExpandedPosition) {
                mDrawer_expandableMenu.collapseGroup(lastExpandedPosition);
            }
            lastExpandedPosition = groupPosition;
        });


        // Sets the list to the screen height minus the header height. Example: a 1920px screen and
        // a 300px header give a 1620px list.
        mDrawer_expandableMenu.getLayoutParams().height = (GlobalMethods.getScreenHeight(this) - navHeaderHeight);
    }

    /**
     * Any ActivityTypes event refreshes the bottom-bar icons. Delivery happens on the main thread
     * while this activity is registered; the last sticky one also when it registers again
     * (onStart or onResume), so a change made on a screen above it arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(ActivityTypes activityTypes) {
        try {
            // Errors are printed and swallowed so a failed icon refresh does not break event
            // delivery.
            changeBottomBookmarkAndLiveIcon();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the config in order. The first type-9 entry gets the bookmark icon, enabled or
     * disabled by the saved list, and the scan stops there. Each type-6 entry reached before that
     * gets its tab recolored with a fixed color. List positions are used as tab positions.
     */
    public void changeBottomBookmarkAndLiveIcon() {
        if (bottomBarMenuArrayList != null) {
            for (int i = 0; i < bottomBarMenuArrayList.size(); i++) {
                if (bottomBarMenuArrayList.get(i).getType() == 9) {
                    final BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
                    final View bookMarkButton = bottomNavigationMenuView.getChildAt(i);
                    BottomNavigationItemView finalBookmarkButton = (BottomNavigationItemView) bookMarkButton;
                    MyListAndBookmarkCache myListAndBookmarkCache = GlobalMethods.getMyListAndBookmark(CoreBaseActivity.this);

                    // The tab stays enabled when there is no cache or no list in it, and is
                    // disabled only for a cache holding an empty list. Examples: null cache gives
                    // enabled, list of 2 gives enabled, list of 0 gives disabled.
                    if (myListAndBookmarkCache == null || myListAndBookmarkCache.getList() == null || myListAndBookmarkCache.getList().size() != 0) {
                        navigationView.getMenu().getItem(i).setIcon(R.drawable.selector_mylist_sabah);
                        finalBookmarkButton.setClickable(true);
                    } else {
                        // The disabled drawable replaces the icon and the item view stops taking
                        // taps.
                        navigationView.getMenu().getItem(i).setIcon(R.drawable.selector_mylist_disabled_sabah);
                        finalBookmarkButton.setClickable(false);
                        // If a tab other than home is selected while the list is empty, selecting
                        // home runs onNavigationItemSelected for the home tab.
                        if (navigationView != null && selectedNavigation != 0 && selectedNavigation != R.id.navigation_home) {
                            navigationView.setSelectedItemId(R.id.navigation_home);
                        }
                    }

                    // Only the first type-9 entry is handled; a type-6 entry that comes after it
                    // in the list is never reached.
                    break;
                }
                else if (bottomBarMenuArrayList.get(i).getType() == 6) {
                    try {
                        final BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
                        final View bookMarkButton = bottomNavigationMenuView.getChildAt(i);
                        BottomNavigationItemView finalBookmarkButton = (BottomNavigationItemView) bookMarkButton;
                        // A fixed color replaces the themed state list for this tab, so it shows
                        // the same color whether selected or not.
                        final ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor("#E10A17"));
                        finalBookmarkButton.setTextColor(colorStateList);
                        finalBookmarkButton.setIconTintList(colorStateList);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Styles the social bar and gives its four buttons their handlers. Each handler builds a link
     * from a profile id in Preferences and falls back to a web address when the app-specific link
     * cannot start. Everything runs in one try, so a layout without R.id.social_bar fails at the
     * first use of the null view and the bar is left unset.
     */
    public void setSocialMediaView(SocialBar socialBar) {
        try {
            if (socialBar == null) {
                socialBar = findViewById(R.id.social_bar);
            }

            TypedValue socialBack = new TypedValue();
            getTheme().resolveAttribute(R.attr.social_bar_back, socialBack, true);
            // All three gradient stops share one theme color, so the gradient draws as a single
            // solid color.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColors(new int[]{ContextCompat.getColor(this, socialBack.resourceId),
                    ContextCompat.getColor(this, socialBack.resourceId), ContextCompat.getColor(this, socialBack.resourceId)});
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradientDrawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
            socialBar.setBackgroundDrawable(gradientDrawable);

            socialBar.setSocialMediaClickListener(new SocialBar.socialMediaClickListener() {
                @Override
                public void onClickFacebook() {
                    Intent facebookIntent = null;
                    try {
                        facebookIntent = new Intent(Intent.ACTION_VIEW);
                        // getFacebookPageURL picks an app link or a plain web address depending on
                        // whether the app is installed; a launch failure is only printed.
                        facebookIntent.setData(Uri.parse(getFacebookPageURL(CoreBaseActivity.this)));
                        CoreBaseActivity.this.startActivity(facebookIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClickTwitter() {
                    // Tries the app's user scheme first. When nothing handles it, startActivity
                    // throws and the catch opens the profile's web address instead.
                    String twitterID = Preferences.getString(CoreBaseActivity.this, ApiListEnums.TWITTER_URL.getType(), "");
                    try {
                        CoreBaseActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("twitter://user?screen_name=" + twitterID)));
                    } catch (Exception ex) {
                        try {
                            CoreBaseActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://twitter.com/" + twitterID)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onClickInstagram() {
                    // The "_u/" path with setPackage limits the intent to the Instagram app.
                    // Without it installed, startActivity throws and the plain profile address
                    // opens in any handler.
                    String instagramID = Preferences.getString(CoreBaseActivity.this, ApiListEnums.INSTAGRAM_URL.getType(), "");
                    Uri uri = Uri.parse("http://instagram.com/_u/" + instagramID);
                    Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                    likeIng.setPackage("com.instagram.android");

                    try {
                        CoreBaseActivity.this.startActivity(likeIng);
                    } catch (Exception e) {
                        try {
                            CoreBaseActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://instagram.com/" + instagramID)));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onClickYouTube() {

                    // Defaults to the channel id. A non-empty stored user id replaces both links
                    // with the user form. Example: channel "X" and user "" give /channel/X; user
                    // "Y" gives /user/Y.
                    String youtubeChannelUrl = Preferences.getString(CoreBaseActivity.this, ApiListEnums.YOUTUBE_URL.getType(), "");
                    String urlLink = "https://www.youtube.com/channel/" + youtubeChannelUrl;
                    String urlAppLink = "vnd.youtube.com/channel/" + youtubeChannelUrl;

                    String youTubeUserId = Preferences.getString(CoreBaseActivity.this, ApiListEnums.YOUTUBE_USER_URL.getType(), "");
                    if (!youTubeUserId.equals("")) {
                        urlLink = "https://www.youtube.com/user/" + youTubeUserId;
                        urlAppLink = "vnd.youtube.com/user/" + youTubeUserId;
                    }

                    // The app-link form is tried first. If starting it throws, the https form is
                    // opened instead.
                    try {
                        CoreBaseActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(urlAppLink)));
                    } catch (Exception ex) {
                        try {
                            CoreBaseActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(urlLink)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*
     * Bu metod Facebook uygulaması yüklü ise Facebook uygulamasında uygun olmayan açılması için hazırlanmıştır.
     * */
    public String getFacebookPageURL(Context context) {
        // The page name comes from this activity's preferences, while package lookups use the
        // passed context. If the app package is not found, the plain https page address is
        // returned. If it is installed, its versionCode picks between the "facewebmodal" form
        // wrapping the web address (at or above the threshold) and the "page" form with the bare
        // page name.
        String FACEBOOK_URL = Preferences.getString(this, ApiListEnums.FACEBOOK_URL.getType(), "");
        String URL = "https://www.facebook.com/" + FACEBOOK_URL;
        try {
            int versionCode = context.getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.facebook.katana", 0);
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + URL;
            } else { //older versions of fb app
                return "fb://page/" + FACEBOOK_URL;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return URL; //normal web url
        }
    }


    /*
     * Bildirim/Link ile uygulamaya giriş yapılan durumu kontrol ediyoruz.
     * */
    private void checkDeepLinkControl() {
        // Acts only when the launching intent carries an "id" extra. The "type" extra chooses the
        // screen: news, video, gallery, fotohaber or articlesource. An empty id, a missing or
        // empty type, or any other type opens nothing. Example: id "123" with type "video" opens
        // video details for "123".
        if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("id")) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HH:mm:ss", Locale.getDefault());
                String itemId = getIntent().getExtras().getString("id");
                String itemType = getIntent().getExtras().getString("type");
                if (itemId != null && !itemId.equals("")) {
                    if (itemType != null && !itemType.equals("")) {
                        switch (itemType) {
                            case "news":
                                GlobalIntent.openNewsWithID(this, ApiListEnums.DETAILS_ARTICLE.getApi(CoreBaseActivity.this), itemId);
                                break;
                            case "video":
                                GlobalIntent.openVideoDetailsWithID(this, itemId, "AD_TAG");
                                break;
                            case "gallery":
                                // Both gallery types build the same ShowGalleryModel from the
                                // package's domain, the gallery and video detail APIs and the
                                // package icon. They differ only in the ExternalTypes value, ALBUM
                                // here and PHOTO_NEWS below.
                                GlobalIntent.openInfinityGallery(CoreBaseActivity.this, new ShowGalleryModel("", ApplicationsWebUrls.getDomain(getApplicationInfo().packageName), ApiListEnums.DETAILS_GALLERY.getApi(CoreBaseActivity.this), itemId,  ApiListEnums.DETAILS_VIDEO.getApi(CoreBaseActivity.this), IconTypes.getIcon(getApplicationInfo().packageName)), ExternalTypes.ALBUM);
                                break;
                            case "fotohaber":
                                GlobalIntent.openInfinityGallery(CoreBaseActivity.this, new ShowGalleryModel("", ApplicationsWebUrls.getDomain(getApplicationInfo().packageName), ApiListEnums.DETAILS_GALLERY.getApi(CoreBaseActivity.this), itemId, ApiListEnums.DETAILS_VIDEO.getApi(CoreBaseActivity.this), IconTypes.getIcon(getApplicationInfo().packageName)), ExternalTypes.PHOTO_NEWS);
                                break;
                            case "articlesource":
                                GlobalIntent.openColumnistWithID(CoreBaseActivity.this, ApiListEnums.DETAILS_ARTICLE.getApi(CoreBaseActivity.this), itemId);
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                // Launch errors are printed so a bad deep link never stops onCreate.
                e.printStackTrace();
            }
        }
    }

    /*
     * uygulama bea açıldığı anda gdpr/kvkk dialogu açılması için kontrol yapıyoruz.
     * sadece gdpr, gdpr+kvkk ve kvkk ayrı ayrı buna göre kontrol yapıp gerekli dialog açıyoruz.
     * */
    private void checkGdprKvkk() {
        // Runs only on the home screen. The dialog appears when GDPR or KVKK is enabled in
        // Preferences and a privacy policy link is stored; with both flags off or an empty link
        // nothing happens.
        if (this instanceof CoreHomeActivity) {
            boolean isGdprActive = Preferences.getBoolean(CoreBaseActivity.this, ApiListEnums.GDPR_IS_ACTIVE.getType(), false);
            boolean isKvkkActive = Preferences.getBoolean(CoreBaseActivity.this, ApiListEnums.KVKK_IS_ACTIVE.getType(), false);
            String LINK_PRIVACY_POLICY = Preferences.getString(CoreBaseActivity.this, ApiListEnums.PRIVACY_POLICY_URL.getType(), "");
            String privacyTitle = Preferences.getString(CoreBaseActivity.this, ApiListEnums.PRIVACY_POLICY_TITLE.getType(), "");

            if ((isGdprActive || isKvkkActive) && LINK_PRIVACY_POLICY != null && !TextUtils.isEmpty(LINK_PRIVACY_POLICY)) {
                GdprDialog gdprDialog;
                // The two constructor calls differ only in their second string argument, chosen by
                // whether the flavor is AllFlavors.ANEWS.
                if (GlobalMethods.getCurrentFlavor(this) != AllFlavors.ANEWS) {
                    gdprDialog = new GdprDialog(CoreBaseActivity.this, "168", LINK_PRIVACY_POLICY, privacyTitle, 1, 1, isGdprActive, isKvkkActive, false);
                } else {
                    gdprDialog = new GdprDialog(CoreBaseActivity.this, "234", LINK_PRIVACY_POLICY, privacyTitle, 1, 1, isGdprActive, isKvkkActive, false);
                }
                if (!gdprDialog.isShowing()) {
                    gdprDialog.create();
                }
            }
        }
    }


    /**
     * Rebuilds the drawer menu from the stored LEFT_MENU_JSON on each resume for non-SABAH
     * flavors. It records groups flagged open by default, sets group and child click handlers,
     * creates the adapter through ExpandableDrawerCreate and expands the starting groups. Errors
     * are printed and leave the list as it was.
     */
    private void setLeftMenu() {
        ArrayList<LeftMenu> leftMenuList = null;
        ArrayList<Integer> expandedPosition = new ArrayList<>();

        String leftMenuString = Preferences.getString(CoreBaseActivity.this, ApiListEnums.LEFT_MENU_JSON.getType(), "");

        try {
            Type type = new TypeToken<ArrayList<LeftMenu>>() {
            }.getType();
            leftMenuList = new Gson().fromJson(leftMenuString, type);

            if (leftMenuList != null) {
                for (int i = 0; i < leftMenuList.size(); i++) {
                    // getIsOpenDefault is a Boolean, so null counts as not open by default.
                    if (leftMenuList.get(i).getIsOpenDefault() != null && leftMenuList.get(i).getIsOpenDefault()) {
                        expandedPosition.add(i);
                    }
                }
            }

            final ArrayList<LeftMenu> finalLeftMenuList = leftMenuList;
            // Only groups with a non-null type are dispatched to singleMenuActions. Returning
            // false lets the list still expand or collapse the tapped group.
            mDrawer_expandableMenu.setOnGroupClickListener((expandableListView, view, groupPosition, groupId) -> {
                if (finalLeftMenuList.get(groupPosition).getType() != null) {
                    singleMenuActions(finalLeftMenuList.get(groupPosition));
                }
                return false;
            });

            mMenuAdapter = ExpandableDrawerCreate.createLeftMenu(CoreBaseActivity.this, finalLeftMenuList, mDrawer_expandableMenu, true);

            final ArrayList<LeftMenu> finalLeftMenuList1 = leftMenuList;
            mDrawer_expandableMenu.setOnChildClickListener((expandableListView, view, groupPosition, childPosition, l) -> {

                // A child needs an adapter child and a non-null action type. Off the home screen
                // an interstitial ad is shown before childMenuActions opens the target.
                if (mMenuAdapter.getChild(groupPosition, childPosition) != null && finalLeftMenuList1.get(groupPosition).getSubLinks().get(childPosition).getMenuActionType() != null) {
                    if (activityType != ActivityTypes.HOME_SCREEN) {
                        GlobalMethods.showInterstitialAd(CoreBaseActivity.this);
                    }
                    childMenuActions(finalLeftMenuList1.get(groupPosition).getSubLinks().get(childPosition), childPosition, finalLeftMenuList1.get(groupPosition));
                }

                return false;
            });
            mDrawer_expandableMenu.setAdapter(mMenuAdapter);
            // Outside AllFlavors.ATV, group 0 opens when no group is flagged; in ATV nothing opens
            // unless flagged. Each expandGroup fires the single-open listener, so with flags on
            // groups 1 and 3, group 1 opens and then collapses when 3 opens, leaving only the last
            // flagged group open.
            if (GlobalMethods.getCurrentFlavor(CoreBaseActivity.this) != AllFlavors.ATV) {
                if (expandedPosition.size() == 0) {
                    mDrawer_expandableMenu.expandGroup(0);
                } else {
                    for (int i = 0; i < expandedPosition.size(); i++) {
                        mDrawer_expandableMenu.expandGroup(expandedPosition.get(i));
                    }
                }
            } else {
                for (int i = 0; i < expandedPosition.size(); i++) {
                    mDrawer_expandableMenu.expandGroup(expandedPosition.get(i));
                }
            }
        } catch (Exception ex) {
            // Parse or build errors leave the previous adapter and listeners in place.
            ex.printStackTrace();
        }
    }


    /*
     * Leftmenu içinde alt menü tıklama durumu
     * */
    public void childMenuActions(LeftMenu leftMenu, int Pos, LeftMenu parentLeftMenu) {
        try {
            MenuActionType menuActionType = leftMenu.getMenuActionType();
            String apiUrl = leftMenu.getApiUrl();
            String categoryID = leftMenu.getCid() != null ? leftMenu.getCid() : parentLeftMenu.getCid();
            String nameForUrl = leftMenu.getNameForUrl() != null ? leftMenu.getNameForUrl() : parentLeftMenu.getNameForUrl();
            String categoryTitle = leftMenu.getTitle() != null ? leftMenu.getTitle() : parentLeftMenu.getTitle();
            String categoryIcon = leftMenu.getImgPath() == null || leftMenu.getImgPath().isEmpty() || !leftMenu.getImgPath().startsWith("http") ? leftMenu.getMenuIcon() : leftMenu.getImgPath();
            // A null icon flag counts as true, so the icon shows unless the config explicitly
            // turns it off.
            boolean isCategoryIcon = leftMenu.isIcon() != null ? leftMenu.isIcon() : true;

            if (menuActionType == MenuActionType.CATEGORY_NEWS) {
                IntentParam categoryParam = new IntentParam();
                categoryParam.setContext(CoreBaseActivity.this);
                categoryParam.setActivityType(ActivityTypes.CATEGORY_NEWS.getText());
                categoryParam.setToolbarTitle(categoryTitle);
                categoryParam.setPos(Pos);
                categoryParam.setCategoryBar(true);
                categoryParam.setIcon(isCategoryIcon);
                categoryParam.setIconUrl(categoryIcon);
                categoryParam.setCategoryID(categoryID);
                categoryParam.setNameForUrl(nameForUrl);
                GlobalIntent.openCoreNewActivity(categoryParam);
            } else if (menuActionType == MenuActionType.SUB_PODCAST) {
                Intent intent = new Intent(CoreBaseActivity.this, PodcastMainActivity.class);
                intent.putExtra(ConstantsPodcast.PC_CID, categoryID);
                // The podcast title is the category title with the LISTEN suffix, and the sub-link
                // flag tells the podcast screen that a category was chosen.
                intent.putExtra(ConstantsPodcast.PC_TITLE, categoryTitle + ConstantsPodcast.LISTEN);
                intent.putExtra(ConstantsPodcast.PC_SUB_LINK, true);
                startActivity(intent);
            } else if (menuActionType == MenuActionType.PODCAST) {
                Intent intent = new Intent(CoreBaseActivity.this, PodcastMainActivity.class);
                intent.putExtra(ConstantsPodcast.PC_TITLE, getString(R.string.listenKuran));
                startActivity(intent);
            } else if (menuActionType == MenuActionType.COLUMNIST_LIST) {
                // Selecting the authors tab runs onNavigationItemSelected, which loads the author
                // list through CoreHomeActivity.
                navigationView.setSelectedItemId(R.id.navigation_authors);
            } else if (menuActionType == MenuActionType.CATEGORY_VIDEO) {
                IntentParam categoryParam = new IntentParam();
                categoryParam.setContext(CoreBaseActivity.this);
                categoryParam.setActivityType(ActivityTypes.CATEGORY_VIDEO.getText());
                categoryParam.setToolbarTitle(categoryTitle);
                categoryParam.setPos(Pos);
                categoryParam.setCategoryBar(true);
                categoryParam.setCategoryID(categoryID);
                categoryParam.setNameForUrl(nameForUrl);
                GlobalIntent.openCoreNewActivity(categoryParam);
            } else if (menuActionType == MenuActionType.CATEGORY_PROGRAMS) {
                IntentParam categoryParam = new IntentParam();
                categoryParam.setContext(CoreBaseActivity.this);
                categoryParam.setActivityType(ActivityTypes.CATEGORY_PROGRAMS.getText());
                categoryParam.setToolbarTitle(categoryTitle);
                categoryParam.setPos(Pos);
                categoryParam.setCategoryBar(true);
                categoryParam.setCategoryID(categoryID);
                categoryParam.setNameForUrl(nameForUrl);
                GlobalIntent.openCoreNewActivity(categoryParam);
            } else if (menuActionType == MenuActionType.CATEGORY_PHOTO_GALLERY) {
                IntentParam categoryParam = new IntentParam();
                categoryParam.setContext(CoreBaseActivity.this);
                categoryParam.setActivityType(ActivityTypes.CATEGORY_GALLERY.getText());
                categoryParam.setToolbarTitle(categoryTitle);
                categoryParam.setPos(Pos);
                categoryParam.setCategoryBar(true);
                categoryParam.setCategoryID(categoryID);
                categoryParam.setNameForUrl(nameForUrl);
                GlobalIntent.openCoreNewActivity(categoryParam);
            } else if (menuActionType == MenuActionType.LIVE_STREAM) {
                String externalUrl = leftMenu.getExternalUrl();
                // The stream address is the stored live-stream URL when the flavor is
                // AllFlavors.ATV and checkIfUserInEurope is true; otherwise it is the sub-item's
                // externalUrl. The section name and id come from the parent group.
                GlobalIntent.openLiveStreamWithURL(CoreBaseActivity.this, null, "Canlı Yayın", GlobalMethods.getCurrentFlavor(CoreBaseActivity.this) == AllFlavors.ATV && GlobalMethods.checkIfUserInEurope(CoreBaseActivity.this) ? Preferences.getString(CoreBaseActivity.this, ApiListEnums.LIVE_STREAM_URL.getType()) : externalUrl, parentLeftMenu.getNameForUrl(), parentLeftMenu.getCid(), true);
            } else if (menuActionType == MenuActionType.EXTERNAL) {
                // External links carry the parent group's url name and category id, not the
                // sub-item's own.
                GlobalIntent.openExternal(CoreBaseActivity.this, leftMenu.getExternalUrl(), parentLeftMenu.getNameForUrl(), parentLeftMenu.getCid());
            } else if (menuActionType == MenuActionType.STREAMING) {
                IntentParam categoryParam = new IntentParam();
                categoryParam.setContext(CoreBaseActivity.this);
                // The AllFlavors.ATV flavor gets no toolbar title for streaming screens.
                if (GlobalMethods.getCurrentFlavor(CoreBaseActivity.this) != AllFlavors.ATV) {
                    categoryParam.setToolbarTitle(categoryTitle);
                }
                categoryParam.setActivityType(ActivityTypes.CATEGORY_STREAMING.getText());
                categoryParam.setCategoryID(categoryID);
                categoryParam.setNameForUrl(nameForUrl);
                GlobalIntent.openCoreNewActivity(categoryParam);
            } else if (menuActionType == MenuActionType.CATEGORY_TV_SERIES) {
                String dataKey = "";
                // The data key comes from the parent's sub-link at Pos, otherwise from the parent
                // group, otherwise stays empty. When Pos is the clicked child's position, that
                // sub-link is the clicked item.
                if (parentLeftMenu.getSubLinks() != null && parentLeftMenu.getSubLinks().get(Pos) != null && parentLeftMenu.getSubLinks().get(Pos).getDataKey() != null) {
                    dataKey = parentLeftMenu.getSubLinks().get(Pos).getDataKey();
                } else {
                    if (parentLeftMenu != null && parentLeftMenu.getDataKey() != null) {
                        dataKey = parentLeftMenu.getDataKey();
                    }
                }

                IntentParam categoryParam = new IntentParam();
                categoryParam.setContext(CoreBaseActivity.this);
                categoryParam.setActivityType(ActivityTypes.CATEGORY_TV_SERIES.getText());
                categoryParam.setCategoryBar(true);
                // Only TAKVIM and YENIASIR flavors open on the clicked tab position; other flavors
                // always start at tab 0.
                categoryParam.setPos(GlobalMethods.getCurrentFlavor(CoreBaseActivity.this) == AllFlavors.TAKVIM || GlobalMethods.getCurrentFlavor(CoreBaseActivity.this) == AllFlavors.YENIASIR ? Pos : 0);
                categoryParam.setCatType(CategoryType.TV_SERIES.getText());
                categoryParam.setToolbarTitle(categoryTitle);
                categoryParam.setCategoryID(categoryID);
                categoryParam.setNameForUrl(nameForUrl);
                categoryParam.setSubTabs(parentLeftMenu.getSubTabs());
                categoryParam.setDataKey(dataKey);
                GlobalIntent.openCoreNewActivity(categoryParam);
            } else if (menuActionType == MenuActionType.LIST_DIZI_BY_CATEGORY) {
                // Uses the api URL of the parent's first sub-tab. Without sub-tabs this throws,
                // the catch below runs, and the drawer stays open.
                GlobalIntent.openCustomTvSeriesWithCategoryId(CoreBaseActivity.this, parentLeftMenu.getSubTabs().get(0).getApiUrl(), categoryID, "", leftMenu.getNameForUrl(), "", parentLeftMenu.getSubTabs());
            } else if (menuActionType == MenuActionType.CONTACT_US) {
                // The contact page URL is built by mGetContactUsURL from the stored phone and
                // tablet ids, each defaulting to 0.
                GlobalIntent.openInternalBrowser(CoreBaseActivity.this, mGetContactUsURL(Preferences.getInt(this, "pidIdPhone", 0), Preferences.getInt(this, "pidIdTablet", 0)));
            } else if (menuActionType == MenuActionType.STATIC_PAGE) {
                // A static page opens in the internal browser only when the item has a non-empty
                // api URL; otherwise the tap only closes the drawer.
                if (apiUrl != null && !TextUtils.isEmpty(apiUrl)) {
                    GlobalIntent.openInternalBrowser(CoreBaseActivity.this, apiUrl);
                }
            } else if (menuActionType == MenuActionType.CATEGORY_TODAY) {
                IntentParam categoryParam = new IntentParam();
                categoryParam.setContext(CoreBaseActivity.this);
                categoryParam.setActivityType(ActivityTypes.CATEGORY_TODAY.getText());
                categoryParam.setToolbarTitle(categoryTitle);
                categoryParam.setCategoryID(categoryID);
                categoryParam.setNameForUrl(nameForUrl);
                GlobalIntent.openCoreNewActivity(categoryParam);
            } else if (menuActionType == MenuActionType.ALL_CLASSIC_SERIES) {
                IntentParam categoryParam = new IntentParam();
                categoryParam.setContext(CoreBaseActivity.this);
                categoryParam.setActivityType(ActivityTypes.CATEGORY_ALL_CLASSIC_SERIES.getText());
                categoryParam.setToolbarTitle(categoryTitle);
                // All classic series are listed without a category filter.
                categoryParam.setCategoryID("");
                categoryParam.setNameForUrl(nameForUrl);
                GlobalIntent.openCoreNewActivity(categoryParam);
            }

            // Closing here, after the action, means an action that throws leaves the drawer open.
            if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*
     * Leftmenu önde tıklama durumu
     * */
    public void singleMenuActions(LeftMenu leftMenu) {
        try {
            if (activityType != ActivityTypes.HOME_SCREEN) {
                GlobalMethods.showInterstitialAd(CoreBaseActivity.this);
            }

            MenuActionType menuActionType = leftMenu.getMenuActionType();

            //readConfig ile geldiyse
            if (leftMenu.getType().contains("readConfig")) {
                // Stores the custom page settings that CoreCustomActivity reads. The API link is
                // the type with "readConfig" removed. Example: type "readConfig/api/x" saves
                // "/api/x". The flag also makes the next onResume reset icons.
                Preferences.save(CoreBaseActivity.this, "isOpenCustomPage", true);
                Preferences.save(CoreBaseActivity.this, "customPageApiLink", leftMenu.getType().replace("readConfig", ""));
                Preferences.save(CoreBaseActivity.this, "customPageCid", leftMenu.getCid());
                Preferences.save(CoreBaseActivity.this, "customPageTitle", (leftMenu.getTitle() != null ? ("a").toUpperCase() + "tv_" + leftMenu.getTitle() : ""));
                // Sets the toolbar icon for this title, with a fixed drawable as the default;
                // IconTypes.resetIcons in onCreate and onResume later restores the defaults.
                IconTypes.setIcon(CoreBaseActivity.this, getApplicationInfo().packageName, leftMenu.getTitle() != null ? leftMenu.getTitle() : "", R.drawable.sabahspor_toolbar_icon);
                Intent customPageIntent = new Intent(CoreBaseActivity.this, CoreCustomActivity.class);
                customPageIntent.putExtra("firstCall", true);
                startActivity(customPageIntent);
            } else if (menuActionType == MenuActionType.HOME_PAGE) {
                if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }

                // Closes the drawer first, then selects the home tab 200ms later on this thread's
                // looper, which runs onNavigationItemSelected for home.
                Handler handler = new Handler(Looper.myLooper());
                handler.postDelayed(() -> navigationView.setSelectedItemId(R.id.navigation_home), 200);
            } else if (leftMenu.getType().contains("savedNews")) {
                Intent intent = new Intent(getApplicationContext(), SavedNewsActivity.class);
                // Opens saved news for a result under REQUEST_CODE_FOR_SAVED, the same request the
                // toolbar bookmark item uses.
                startActivityForResult(intent, ConstantsCommon.REQUEST_CODE_FOR_SAVED);
            } else if ((leftMenu.getTypeCategory() != null && leftMenu.getTypeCategory().equals(MenuActionType.CATEGORY_NEWS_SPORT.getType()))) {
                // The SABAH flavor loads the sport category inside the home screen with a default
                // primary color when none is set. Sub-tabs are passed only when the item has a
                // category bar. Other flavors open a separate category screen.
                if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.SABAH) {
                    String image = leftMenu.getImgPath() == null || leftMenu.getImgPath().isEmpty() || !leftMenu.getImgPath().startsWith("http") ? leftMenu.getMenuIcon() : leftMenu.getImgPath();
                    // Default color string used when the config gives no primary color.
                    String primaryColor = leftMenu.getPrimaryColor() != null ? leftMenu.getPrimaryColor() : "d10c06";

                    Params params = new Params();

                    if (leftMenu.isCategoryBar()) {
                        params.setSubTabs(leftMenu.getSubTabs());
                    }

                    ((CoreHomeActivity) this).getCategoryWithNavBar(ActivityTypes.CATEGORY_NEWS_SPORT, leftMenu.getNameForUrl(), leftMenu.getCid(), primaryColor, image, params);
                } else {
                    IntentParam categoryParam = new IntentParam();
                    categoryParam.setContext(CoreBaseActivity.this);

                    categoryParam.setActivityType(ActivityTypes.CATEGORY_NEWS_SPORT.getText());
                    categoryParam.setToolbarTitle(leftMenu.getTitle());
                    categoryParam.setIconUrl(leftMenu.getImgPath() == null || leftMenu.getImgPath().isEmpty() || !leftMenu.getImgPath().startsWith("http") ? leftMenu.getMenuIcon() : leftMenu.getImgPath());
                    categoryParam.setIcon(leftMenu.isIcon() != null ? leftMenu.isIcon() : true);
                    // A null category-bar flag counts as true, as do the icon flags.
                    categoryParam.setCategoryBar(leftMenu.isCategoryBar() != null ? leftMenu.isCategoryBar() : true);
                    categoryParam.setCategoryID(leftMenu.getCid());
                    categoryParam.setNameForUrl(leftMenu.getNameForUrl());
                    GlobalIntent.openCoreNewActivity(categoryParam);
                }
            } else if (menuActionType == MenuActionType.CATEGORY_NEWS) {
                if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.SABAH) {
                    String image = leftMenu.getImgPath() == null || leftMenu.getImgPath().isEmpty() || !leftMenu.getImgPath().startsWith("http") ? leftMenu.getMenuIcon() : leftMenu.getImgPath();
                    String primaryColor = leftMenu.getPrimaryColor() != null ? leftMenu.getPrimaryColor() : "d10c06";

                    ((CoreHomeActivity) this).getCategoryWithNavBar(ActivityTypes.CATEGORY_NEWS, leftMenu.getNameForUrl(), leftMenu.getCid(), primaryColor, image, null);
                } else {
                    IntentParam categoryParam = new IntentParam();
                    categoryParam.setContext(CoreBaseActivity.this);
                    categoryParam.setActivityType(ActivityTypes.CATEGORY_NEWS.getText());

                    categoryParam.setToolbarTitle(leftMenu.getTitle());
                    categoryParam.setIconUrl(leftMenu.getImgPath() == null || leftMenu.getImgPath().isEmpty() || !leftMenu.getImgPath().startsWith("http") ? leftMenu.getMenuIcon() : leftMenu.getImgPath());
                    categoryParam.setIcon(leftMenu.isIcon() != null ? leftMenu.isIcon() : true);
                    categoryParam.setCategoryBar(leftMenu.isCategoryBar() != null ? leftMenu.isCategoryBar() : true);
                    categoryParam.setCategoryID(leftMenu.getCid());
                    categoryParam.setNameForUrl(leftMenu.getNameForUrl());
                    GlobalIntent.openCoreNewActivity(categoryParam);
                }
            } else if (menuActionType == MenuActionType.COLUMNIST_LIST) {

                // With a visible bottom bar the authors tab is selected. Without one a columnists
                // screen opens with a fixed title.
                if (rlBottomNavigationView.getVisibility() == View.VISIBLE) {
                    navigationView.setSelectedItemId(R.id.navigation_authors);
                } else {
                    IntentParam categoryParam = new IntentParam();
                    categoryParam.setContext(CoreBaseActivity.this);
                    categoryParam.setActivityType(ActivityTypes.CATEGORY_COLUMNISTS.getText());
                    categoryParam.setToolbarTitle("Yazarlar");
                    categoryParam.setCategoryID(leftMenu.getCid());
                    categoryParam.setNameForUrl(leftMenu.getNameForUrl());
                    GlobalIntent.openCoreNewActivity(categoryParam);
                }
            } else if (menuActionType == MenuActionType.CATEGORY_VIDEO) {
                IntentParam categoryParam = new IntentParam();
                categoryParam.setContext(CoreBaseActivity.this);
                categoryParam.setActivityType(ActivityTypes.CATEGORY_VIDEO.getText());
                categoryParam.setToolbarTitle(leftMenu.getTitle());
                categoryParam.setCategoryBar(leftMenu.isCategoryBar() != null ? leftMenu.isCategoryBar() : true);
                categoryParam.setCategoryID(leftMenu.getCid());
                categoryParam.setNameForUrl(leftMenu.getNameForUrl());
                GlobalIntent.openCoreNewActivity(categoryParam);
            } else if (menuActionType == MenuActionType.CATEGORY_CLIPS) {
                IntentParam categoryParam = new IntentParam();
                categoryParam.setContext(CoreBaseActivity.this);
                categoryParam.setActivityType(ActivityTypes.CATEGORY_CLIPS.getText());
                categoryParam.setToolbarTitle(leftMenu.getTitle());
                categoryParam.setCategoryBar(leftMenu.isCategoryBar() != null ? leftMenu.isCategoryBar() : true);
                categoryParam.setCategoryID(leftMenu.getCid());
                categoryParam.setNameForUrl(leftMenu.getNameForUrl());
                GlobalIntent.openCoreNewActivity(categoryParam);
            } else if (menuActionType == MenuActionType.CATEGORY_PROGRAMS) {
                IntentParam categoryParam = new IntentParam();
                categoryParam.setContext(CoreBaseActivity.this);
                categoryParam.setToolbarTitle(leftMenu.getTitle());
                categoryParam.setActivityType(ActivityTypes.CATEGORY_PROGRAMS.getText());
                categoryParam.setCategoryID(leftMenu.getCid());
                categoryParam.setNameForUrl(leftMenu.getNameForUrl());
                GlobalIntent.openCoreNewActivity(categoryParam);
            } else if (menuActionType == MenuActionType.CATEGORY_PHOTO_GALLERY) {
                IntentParam categoryParam = new IntentParam();
                categoryParam.setContext(CoreBaseActivity.this);
                categoryParam.setActivityType(ActivityTypes.CATEGORY_GALLERY.getText());
                categoryParam.setToolbarTitle(leftMenu.getTitle());
                categoryParam.setCategoryBar(leftMenu.isCategoryBar() != null ? leftMenu.isCategoryBar() : true);
                categoryParam.setCategoryID(leftMenu.getCid());
                categoryParam.setNameForUrl(leftMenu.getNameForUrl());
                GlobalIntent.openCoreNewActivity(categoryParam);
            } else if ((menuActionType == MenuActionType.STATIC_KUNYE || menuActionType == MenuActionType.STATIC_VERI_POLITIKASI || menuActionType == MenuActionType.STATIC_GIZLILIK_BILDIRIMI)) {
                IntentParam categoryParam = new IntentParam();
                categoryParam.setContext(CoreBaseActivity.this);
                // Maps each of the three static page action types to its own activity type; all
                // open as static pages.
                categoryParam.setActivityType(menuActionType == MenuActionType.STATIC_KUNYE ? ActivityTypes.CATEGORY_KUNYE.getText() : menuActionType == MenuActionType.STATIC_VERI_POLITIKASI ? ActivityTypes.CATEGORY_VERI_POLITIKASI.getText() : menuActionType == MenuActionType.STATIC_GIZLILIK_BILDIRIMI ? ActivityTypes.CATEGORY_GIZLILIK_BILDIRIMI.getText() : "");
                categoryParam.setToolbarTitle(leftMenu.getTitle());
                categoryParam.setCategoryID(leftMenu.getCid());
                categoryParam.setNameForUrl(leftMenu.getNameForUrl());
                categoryParam.setStaticPage(true);
                GlobalIntent.openCoreNewActivity(categoryParam);
            } else if (menuActionType == MenuActionType.PODCAST) {
                // Unlike the sub-item PODCAST branch, this opens the podcast screen with no title
                // extra.
                startActivity(new Intent(CoreBaseActivity.this, PodcastMainActivity.class));
            } else if (menuActionType == MenuActionType.EXTERNAL) {
                // A null external URL is passed as an empty string.
                GlobalIntent.openExternal(CoreBaseActivity.this, leftMenu.getExternalUrl() != null ? leftMenu.getExternalUrl() : "", leftMenu.getNameForUrl(), leftMenu.getCid());
            } else if (menuActionType == MenuActionType.STREAMING) {
                IntentParam categoryParam = new IntentParam();
                categoryParam.setContext(CoreBaseActivity.this);
                if (GlobalMethods.getCurrentFlavor(CoreBaseActivity.this) != AllFlavors.ATV) {
                    categoryParam.setToolbarTitle(leftMenu.getTitle());
                }
                categoryParam.setActivityType(ActivityTypes.CATEGORY_STREAMING.getText());
                categoryParam.setCategoryID(leftMenu.getCid());
                categoryParam.setNameForUrl(leftMenu.getNameForUrl());
                GlobalIntent.openCoreNewActivity(categoryParam);
            } else if (menuActionType == MenuActionType.CATEGORY_TODAY) {
                // Same split as the news branches: SABAH loads in place through CoreHomeActivity,
                // other flavors open a new screen.
                if (GlobalMethods.getCurrentFlavor(this) == AllFlavors.SABAH) {
                    String image = leftMenu.getImgPath() == null || leftMenu.getImgPath().isEmpty() || !leftMenu.getImgPath().startsWith("http") ? leftMenu.getMenuIcon() : leftMenu.getImgPath();
                    String primaryColor = leftMenu.getPrimaryColor() != null ? leftMenu.getPrimaryColor() : "d10c06";

                    ((CoreHomeActivity) this).getCategoryWithNavBar(ActivityTypes.CATEGORY_TODAY, leftMenu.getNameForUrl(), leftMenu.getCid(), primaryColor, image, null);
                } else {
                    IntentParam categoryParam = new IntentParam();
                    categoryParam.setContext(CoreBaseActivity.this);
                    categoryParam.setToolbarTitle(leftMenu.getTitle());
                    categoryParam.setActivityType(ActivityTypes.CATEGORY_TODAY.getText());
                    categoryParam.setCategoryID(leftMenu.getCid());
                    categoryParam.setNameForUrl(leftMenu.getNameForUrl());
                    GlobalIntent.openCoreNewActivity(categoryParam);
                }
            } else if (menuActionType == MenuActionType.CATEGORY_SUB_PROGRAMS) {
                IntentParam categoryParam = new IntentParam();
                categoryParam.setContext(CoreBaseActivity.this);
                categoryParam.setToolbarTitle(leftMenu.getTitle());
                categoryParam.setCatType(CategoryType.PROGRAM.getText());
                categoryParam.setActivityType(ActivityTypes.CATEGORY_SUB_PROGRAMS.getText());
                categoryParam.setCategoryID(leftMenu.getCid());
                categoryParam.setNameForUrl(leftMenu.getNameForUrl());
                GlobalIntent.openCoreNewActivity(categoryParam);
            }


            // Runs after the chosen branch; a branch that throws skips it and leaves the drawer
            // open.
            if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only on API 33 and later, where notifications need a runtime permission. The launcher must
     * be registered during onCreate, before the activity is started, which is why this runs at the
     * end of onCreate. It is kept in a static GlobalMethods field and its result callback ignores
     * the answer.
     */
    private void checkNotifyPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            GlobalMethods.requestPermissionLauncher =
                    registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                    });

            checkNotificationPermission(this);
        }
    }

    //Bildirim izinlerini alıyor
    private void checkNotificationPermission(Activity activity) {
        // Granted, or rationale suggested after an earlier denial, only logs. The system request
        // is launched only in the remaining case, such as the first time.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED) {
            Log.d("TAG", "");
        } else if (activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            Log.d("TAG", "");
        } else {
            // Directly ask for the permission
            GlobalMethods.requestPermissionLauncher.launch(
                    Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    /**
     * Closes the drawer and brings the home screen forward. REORDER_TO_FRONT reuses an existing
     * home instance in the task instead of stacking a new one, and NO_ANIMATION skips the
     * transition.
     */
    public void goHome() {
        if (drawer != null) {
            drawer.closeDrawer(GravityCompat.START);
        }
        startActivity(new Intent(CoreBaseActivity.this, CoreHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));

    }

    public void clickToolbarLogo(View view) {
        // Forces the home screen through GlobalIntent with the flag set to true.
        GlobalIntent.openForceHome(this, true);
    }


    /*
     * toolbar eğer custom ise burada ayar ediliyor.
     * */
    public void setToolbarView() {
        try {
            rightItems = (LinearLayout) findViewById(R.id.llRightItems);
            topBarLayout = (RelativeLayout) findViewById(R.id.topBarLayout);
            topBarLayout2 = (RelativeLayout) findViewById(R.id.topBarLayout2);
            app_toolbarMain = (AppBarLayout) findViewById(R.id.app_toolbarMain);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            rl_toolbar = (RelativeLayout) findViewById(R.id.rl_toolbar);
            imgMainLogo = (ImageView) findViewById(R.id.imgMainLogo);
            relLayImgMainLogo = (RelativeLayout) findViewById(R.id.relLayImgMainLogo);
            imgMenu = (ImageView) findViewById(R.id.imgMenu);
            imgBack = (ImageView) findViewById(R.id.imgBack);

            tvTopbarTitle = (TTextView) findViewById(R.id.tvTopbarTitle);
            linLayContent = (LinearLayout) findViewById(R.id.linLayContent);
            // Logo comes from IconTypes by package name, after onCreate has reset any custom-page
            // icon.
            imgMainLogo.setImageResource(IconTypes.getIcon(getApplicationInfo().packageName));

            // AllFlavors.ATV hides the menu button, aligns the logo left with 7dp padding and
            // FIT_START scaling, and flattens a transparent toolbar.
            if (GlobalMethods.getCurrentFlavor(CoreBaseActivity.this) == AllFlavors.ATV) {
                rlMenu.setVisibility(View.GONE);
                imgMainLogo.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) imgMainLogo.getLayoutParams();
                iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                imgMainLogo.setLayoutParams(iconLayoutParams);
                imgMainLogo.setPadding((int) GlobalMethods.dpToPx(CoreBaseActivity.this, 7), (int) GlobalMethods.dpToPx(CoreBaseActivity.this, 7), (int) GlobalMethods.dpToPx(CoreBaseActivity.this, 7), (int) GlobalMethods.dpToPx(CoreBaseActivity.this, 7));
                imgMainLogo.setScaleType(ImageView.ScaleType.FIT_START);

                // One animator on the empty state set matches every state, so the app bar's
                // elevation is animated to 0 whatever its state.
                StateListAnimator stateListAnimator = new StateListAnimator();
                stateListAnimator.addState(new int[]{}, ObjectAnimator.ofFloat(app_toolbarMain, "elevation", 0));
                app_toolbarMain.setStateListAnimator(stateListAnimator);

                toolbar.setBackgroundColor(Color.TRANSPARENT);

                // The home screen also drops the app bar background, so the transparent toolbar
                // shows what is behind it.
                if(this instanceof CoreHomeActivity){
                    app_toolbarMain.setBackground(null);
                }

            } else {
                //Toolbar altında Linear Bozulmaması amac ile
                ((RelativeLayout.LayoutParams) linLayContent.getLayoutParams()).addRule(RelativeLayout.BELOW, rl_toolbar.getId());
            }

            // SABAH uses this button to switch between grid and list layouts. Other flavors use it
            // to open the drawer.
            rlMenu.setOnClickListener(v -> {
                if (GlobalMethods.getCurrentFlavor(CoreBaseActivity.this) == AllFlavors.SABAH) {
                    GlobalMethods.showToast(CoreBaseActivity.this, "TASARIM DEĞİŞTİRİLDİ", R.drawable.shape_added_list, Toast.LENGTH_SHORT);
                    // Reads the current choice, default true, and saves the opposite. Example:
                    // stored true saves false, sets svg_change_lay_1 and refreshes each scroll
                    // list with 1 column; stored false saves true and uses 2 columns.
                    boolean isSelectedLayout = Preferences.getBoolean(CoreBaseActivity.this, "isSelectedGrid", true);

                    Preferences.save(CoreBaseActivity.this, "isSelectedGrid", !isSelectedLayout ? true : false);
                    imgMenu.setImageResource(isSelectedLayout ? R.drawable.svg_change_lay_1 : R.drawable.svg_change_lay_2);
                    for (int i = 0; i < newsScrollArray.size(); i++) {
                        newsScrollArray.get(i).refreshLayoutManager(!isSelectedLayout ? 2 : 1);
                    }
                } else {
                    if (drawer != null && !drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.openDrawer(GravityCompat.START);
                    }
                }
            });

            // In SABAH the drawer cannot be opened by swipe, matching the menu button being used
            // for the layout switch.
            if (drawer != null && GlobalMethods.getCurrentFlavor(CoreBaseActivity.this) == AllFlavors.SABAH) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }


            // Assumes this is a CoreHomeActivity. Content type 10 reloads the current category
            // with its stored values. Otherwise, when another tab is selected, home is selected;
            // when home or no tab is selected, home is forced open.
            imgMainLogo.setOnClickListener(v -> {
                if (((CoreHomeActivity) CoreBaseActivity.this).contentType == 10) {
                    ((CoreHomeActivity) CoreBaseActivity.this).getCategoryWithNavBar(activityType, nameForUrl, currentCategoryID, categoryPrimaryColor, categoryImgPath, categoryParams);
                } else {
                    if(selectedNavigation != 0 && selectedNavigation != R.id.navigation_home){
                        navigationView.setSelectedItemId(R.id.navigation_home);
                    }else if(selectedNavigation == 0 || selectedNavigation == R.id.navigation_home){
                        GlobalIntent.openForceHome(CoreBaseActivity.this, true);
                    }
                }
            });

            // The keyboard's search action runs the drawer search and consumes the event; other
            // editor actions are passed on.
            edtSearchTextLeftMenu.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    runSearch();
                    return true;
                }
                return false;
            });

            imvSearchLeftMenu.setOnClickListener(view -> runSearch());

            // Absent or empty JSON gives null and no toolbar items are added.
            String toolbarMenuString = Preferences.getString(CoreBaseActivity.this, ApiListEnums.TOOLBAR_MENU_JSON.getType(), "");
            Type type = new TypeToken<ArrayList<ToolbarMenu>>() {
            }.getType();
            ArrayList<ToolbarMenu> toolbarMenuArrayList = new Gson().fromJson(toolbarMenuString, type);

            if (toolbarMenuArrayList != null) {
                for (int i = 0; i < toolbarMenuArrayList.size(); i++) {
                    if (toolbarMenuArrayList.get(i).getIsActive()) {
                        LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                        // Inflated without a parent, the item gets default LinearLayout params
                        // from addView. The later height change and the LinearLayout.LayoutParams
                        // cast rely on that.
                        View item = inflater.inflate(R.layout.top_bar_item, null, false);
                        // Items are added before loading starts, so they appear in config order
                        // however the image loads finish.
                        rightItems.addView(item);
                        // With dark mode on (default true) and primaryColor not true, the image
                        // URL switches to its "_dark" variant. Example: "icon.png" becomes
                        // "icon_dark.png". Items with primaryColor true keep the URL and are
                        // tinted instead.
                        if (Preferences.getBoolean(CoreBaseActivity.this, "isDarkMode", true) && (toolbarMenuArrayList.get(i).getPrimaryColor() == null || toolbarMenuArrayList.get(i).getPrimaryColor() != null && !toolbarMenuArrayList.get(i).getPrimaryColor())) {
                            toolbarMenuArrayList.get(i).setImgUrl(toolbarMenuArrayList.get(i).getImgUrl().replace(".png", "_dark.png").replace(".jpg", "_dark.jpg").replace(".svg", "_dark.svg"));
                        }

                        // Effectively-final copy of the loop index so the callbacks can reach this
                        // item's config.
                        int finalI = i;
                        // submit() loads the bitmap without a view target, so this listener does
                        // all display work. A failed load returns false and changes nothing, so
                        // the item never gets the image, size or click handler set on success.
                        Glide.with(CoreBaseActivity.this).asBitmap().load(toolbarMenuArrayList.get(i).getImgUrl()).listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(final Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // View changes are posted to the UI thread whichever thread
                                // delivers the callback.
                                runOnUiThread(() -> {
                                    try {
                                        BitmapDrawable ob = new BitmapDrawable(getResources(), resource);
                                        ((ImageView) item).setImageDrawable(ob);
                                        // Height is the config size in dp, default 31, converted
                                        // to pixels and rounded. Example: density 3.0 with no size
                                        // gives 31 × 3 + 0.5 = 93.5, so 93px.
                                        item.getLayoutParams().height = (int) ((toolbarMenuArrayList.get(finalI).getSize() != null ? toolbarMenuArrayList.get(finalI).getSize() : 31) * getResources().getDisplayMetrics().density + 0.5f);

                                        if (GlobalMethods.getCurrentFlavor(CoreBaseActivity.this) == AllFlavors.ATV) {
                                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
                                            // AllFlavors.ATV adds a 15dp right margin between
                                            // toolbar items.
                                            params.setMargins(0, 0, GlobalMethods.dpToPx(CoreBaseActivity.this, 15), 0);
                                            item.setLayoutParams(params);
                                        }

                                        // Items flagged primaryColor are tinted with the theme's
                                        // toolbar item color, read from a string resource through
                                        // the theme attribute.
                                        if (toolbarMenuArrayList.get(finalI).getPrimaryColor() != null && toolbarMenuArrayList.get(finalI).getPrimaryColor()) {
                                            TypedValue toolbarItem = new TypedValue();
                                            getTheme().resolveAttribute(R.attr.toolbar_item, toolbarItem, true);
                                            ((ImageView) item).setColorFilter(Color.parseColor(getString(toolbarItem.resourceId)), android.graphics.PorterDuff.Mode.SRC_IN);
                                        }

                                        item.setVisibility(View.VISIBLE);

                                        // The PAGE prefix is removed so built-in actions are
                                        // matched by name: "menu", "bookmark" or "search";
                                        // anything else opens as an external link.
                                        String externalUrl = toolbarMenuArrayList.get(finalI).getExternalUrl().replace(ExternalTypes.PAGE.getType(), "");
                                        if (externalUrl.equals("bookmark")) {
                                            bookmarkImage = ((ImageView) item);
                                            // Remembers the bookmark item and sets its state at
                                            // once, since it only exists after its image has
                                            // loaded.
                                            checkBookmarkImage();
                                        }

                                        item.setOnClickListener(view -> {
                                            if (externalUrl.equals("menu")) {
                                                if (drawer != null && !drawer.isDrawerOpen(GravityCompat.START)) {
                                                    drawer.openDrawer(GravityCompat.START);
                                                }
                                            } else if (externalUrl.equals("bookmark")) {
                                                Intent intent = new Intent(getApplicationContext(), SavedNewsActivity.class);
                                                startActivityForResult(intent, ConstantsCommon.REQUEST_CODE_FOR_SAVED);
                                            } else if (externalUrl.equals("search")) {
                                                GlobalIntent.openSearchActivity(CoreBaseActivity.this, "", "", "","", null);
                                            } else {
                                                // In the ASPOR flavor a non-empty daion URL replaces
                                                // the external URL; all other cases open the item's
                                                // external URL.
                                                GlobalIntent.openExternal(CoreBaseActivity.this, (GlobalMethods.getCurrentFlavor(CoreBaseActivity.this) == AllFlavors.ASPOR && toolbarMenuArrayList.get(finalI).getDaionUrl() != null && !toolbarMenuArrayList.get(finalI).getDaionUrl().isEmpty() ? toolbarMenuArrayList.get(finalI).getDaionUrl() : toolbarMenuArrayList.get(finalI).getExternalUrl()), toolbarMenuArrayList.get(finalI).getNameForUrl(), toolbarMenuArrayList.get(finalI).getCategoryId());
                                            }
                                        });
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                });
                                // Returning false lets Glide also complete the submitted target as
                                // usual.
                                return false;
                            }
                        }).submit();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the active icon and color when the saved-news cache holds at least one item, otherwise
     * the passive ones. Does nothing before the bookmark toolbar item exists.
     */
    public void checkBookmarkImage() {
        if (bookmarkImage != null) {
            boolean isBookMarked = GlobalMethods.getSaveNewsCache(CoreBaseActivity.this).getAllNewsList().size() > 0;
            bookmarkImage.setImageResource(isBookMarked ? R.drawable.ic_bookmark_active : R.drawable.ic_bookmark_passive);
            bookmarkImage.setColorFilter(Color.parseColor(isBookMarked ? "#D6AC5E" : "#000000"), android.graphics.PorterDuff.Mode.SRC_IN);
        }

    }

    /**
     * Checks the drawer search text: empty shows one toast, a single character shows another, and
     * two or more characters close the drawer, hide the keyboard, open search with the text and
     * clear the field. Example: "a" only warns, "ab" searches. Whitespace counts as characters.
     */
    private void runSearch() {
        if (edtSearchTextLeftMenu != null && edtSearchTextLeftMenu.getText().toString().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.arama_kelimesi_girin), Toast.LENGTH_SHORT).show();
        } else if (edtSearchTextLeftMenu != null && edtSearchTextLeftMenu.getText().toString().length() == 1) {
            Toast.makeText(this, getResources().getString(R.string.arama_kelimesi_tek_karakter), Toast.LENGTH_SHORT).show();
        } else if (edtSearchTextLeftMenu != null && !edtSearchTextLeftMenu.getText().toString().equals("")) {
            if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
            GlobalMethods.hideKeyboard(CoreBaseActivity.this, edtSearchTextLeftMenu);
            GlobalIntent.openSearchActivity(CoreBaseActivity.this, edtSearchTextLeftMenu.getText().toString(), "", "","", null);
            edtSearchTextLeftMenu.setText("");
        }
    }

    /**
     * Home screen only: active search settings replace the search icon's drawable and show it;
     * otherwise it keeps the layout's visibility.
     */
    private void setSearchView() {
        if (this instanceof CoreHomeActivity) {
            String search_json = Preferences.getString(CoreBaseActivity.this, ApiListEnums.SEARCH_SETTINGS_JSON.getType(), "");
            Search search = new Gson().fromJson(search_json, Search.class);
            if (search != null && search.isActive()) {
                Drawable actionBarDrawable = AppCompatResources.getDrawable(CoreBaseActivity.this, R.drawable.ic_search);
                imgSearch.setImageDrawable(actionBarDrawable);
                imgSearch.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Resets shared category state, records the tab id, finds the config entry for the tab and
     * loads its content, mostly through CoreHomeActivity. Tab-to-type lookups: home 0, authors 1,
     * video 2, photo 3, discover 4, notify 5, live 6, mylist 7, streaming 8, bookmark 9. Returning
     * true shows the tapped item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        try {
            int id = menuItem.getItemId();

            if (id != R.id.navigation_streaming) {
                // Streaming opens a separate screen, so it keeps the category-added flag; every
                // other tab clears it.
                isCategoryAdded = false;
            }

            selectedCategoryPosition = 0;

            if (id == R.id.navigation_home) {
                if (GlobalMethods.getCurrentFlavor(CoreBaseActivity.this) == AllFlavors.ATV) {
                    Insider.Instance.visitHomePage();
                }
                selectedNavigation = R.id.navigation_home;
                // The home branch looks up its entry but uses only
                // CoreHomeActivity.startHomeActivity.
                getMenuByType(bottomBarMenuArrayList, 0);
                ((CoreHomeActivity) CoreBaseActivity.this).startHomeActivity();
            } else if (id == R.id.navigation_authors) {
                selectedNavigation = R.id.navigation_authors;
                // getMenuByType returns the first entry when no entry has the wanted type, so a
                // tab missing from the config loads with the first entry's url name and id.
                BottomMenu bottomMenu = getMenuByType(bottomBarMenuArrayList, 1);
                ((CoreHomeActivity) CoreBaseActivity.this).getAuthorList(bottomBarMenuArrayList != null ? bottomMenu.getNameForUrl() : "", bottomBarMenuArrayList != null ? bottomMenu.getCid() : "");
            } else if (id == R.id.navigation_video_gallery) {
                selectedNavigation = R.id.navigation_video_gallery;
                BottomMenu bottomMenu = getMenuByType(bottomBarMenuArrayList, 2);
                ((CoreHomeActivity) CoreBaseActivity.this).getVideoList(bottomBarMenuArrayList != null ? bottomMenu.getNameForUrl() : "", (bottomBarMenuArrayList != null ? bottomMenu.getCid() : ""));
            } else if (id == R.id.navigation_photo_gallery) {
                selectedNavigation = R.id.navigation_photo_gallery;
                BottomMenu bottomMenu = getMenuByType(bottomBarMenuArrayList, 3);
                ((CoreHomeActivity) CoreBaseActivity.this).getPhotoList(bottomBarMenuArrayList != null ? bottomMenu.getNameForUrl() : "", bottomBarMenuArrayList != null ? bottomMenu.getCid() : "");
            } else if (id == R.id.navigation_discover) {
                selectedNavigation = R.id.navigation_discover;
                BottomMenu bottomMenu = getMenuByType(bottomBarMenuArrayList, 4);
                ((CoreHomeActivity) CoreBaseActivity.this).getDiscover(bottomBarMenuArrayList != null ? bottomMenu.getNameForUrl() : "", bottomBarMenuArrayList != null ? bottomMenu.getCid() : "");
            } else if (id == R.id.navigation_notify) {
                selectedNavigation = R.id.navigation_notify;
                BottomMenu bottomMenu = getMenuByType(bottomBarMenuArrayList, 5);
                ((CoreHomeActivity) CoreBaseActivity.this).getNotifyList((bottomBarMenuArrayList != null ? bottomMenu.getNameForUrl() : ""), (bottomBarMenuArrayList != null ? bottomMenu.getCid() : ""));
            } else if (id == R.id.navigation_live) {
                selectedNavigation = R.id.navigation_live;
                BottomMenu bottomMenu = getMenuByType(bottomBarMenuArrayList, 6);

                // The live tab opens the live stream screen with the stored stream URL and still
                // records live as the selected tab.
                GlobalIntent.openLiveStreamWithURL(CoreBaseActivity.this, null, getResources().getString(R.string.canli_yayin), Preferences.getString(CoreBaseActivity.this, ApiListEnums.LIVE_STREAM_URL.getType(), ""), bottomBarMenuArrayList != null ? bottomMenu.getNameForUrl() : "", bottomBarMenuArrayList != null ? bottomMenu.getCid() : "", true);

            } else if (id == R.id.navigation_mylist) {
                selectedNavigation = R.id.navigation_mylist;
                BottomMenu bottomMenu = getMenuByType(bottomBarMenuArrayList, 7);
                ((CoreHomeActivity) CoreBaseActivity.this).getMyList((bottomBarMenuArrayList != null ? bottomMenu.getNameForUrl() : ""), (bottomBarMenuArrayList != null ? bottomMenu.getCid() : ""));
            } else if (id == R.id.navigation_bookmark) {
                selectedNavigation = R.id.navigation_bookmark;
                BottomMenu bottomMenu = getMenuByType(bottomBarMenuArrayList, 9);
                ((CoreHomeActivity) CoreBaseActivity.this).getBookmark((bottomBarMenuArrayList != null ? bottomMenu.getNameForUrl() : ""), (bottomBarMenuArrayList != null ? bottomMenu.getCid() : ""));
            } else if (id == R.id.navigation_streaming) {
                // Making every item uncheckable during this call stops the streaming tab from
                // showing as selected. Afterwards every tab except streaming is made checkable
                // again, so the previously selected tab stays marked.
                Menu menu = navigationView.getMenu();
                for (int i = 0; i < menu.size(); i++) {
                    menu.getItem(i).setCheckable(false);
                }

                BottomMenu bottomMenu = getMenuByType(bottomBarMenuArrayList, 8);
                IntentParam categoryParam = new IntentParam();
                categoryParam.setContext(CoreBaseActivity.this);
                if (GlobalMethods.getCurrentFlavor(CoreBaseActivity.this) != AllFlavors.ATV) {
                    categoryParam.setToolbarTitle(bottomMenu.getDisplayName());
                }
                categoryParam.setActivityType(ActivityTypes.CATEGORY_STREAMING.getText());
                categoryParam.setCategoryID(bottomBarMenuArrayList != null ? bottomMenu.getCid() : "");
                categoryParam.setNameForUrl(bottomBarMenuArrayList != null ? bottomMenu.getNameForUrl() : "");
                GlobalIntent.openCoreNewActivity(categoryParam);

                for (int i = 0; i < menu.size(); i++) {
                    if (menu.getItem(i).getItemId() != R.id.navigation_streaming) {
                        menu.getItem(i).setCheckable(true);
                    }
                }
            }

            // No transition animation for the screen change.
            CoreBaseActivity.this.overridePendingTransition(0, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Errors are printed and the item is still reported as selected.
            return true;
        }

        return true;
    }

    @Override
    protected void onStart() {
        // Marks the app open, re-marks the current tab, and registers for EventBus. Because the
        // subscriber is sticky, registering delivers the last sticky ActivityTypes event at once.
        super.onStart();
        Preferences.save(CoreBaseActivity.this, "appIsOpen", true);
        // Re-checks the bar's current tab so its checked state matches after returning to this
        // screen.
        updateNavigationBarState();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // onPause unregisters, and a pause followed by a resume without stopping skips
            // onStart, so registration is repeated here; the isRegistered check avoids a second
            // registration.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            Preferences.save(CoreBaseActivity.this, "appIsOpen", true);

            // Clears the custom-page flag set by the "readConfig" drawer branch and restores the
            // default icons once back here.
            if (Preferences.getBoolean(CoreBaseActivity.this, "isOpenCustomPage", false)) {
                Preferences.save(CoreBaseActivity.this, "isOpenCustomPage", false);
                IconTypes.resetIcons();
            }

            Preferences.removeCustomKeys(this);

            // Non-SABAH flavors rebuild the drawer menu on every resume, so config saved while
            // away is shown.
            if (GlobalMethods.getCurrentFlavor(CoreBaseActivity.this) != AllFlavors.SABAH) {
                setLeftMenu();
            }

            // SABAH shows the icon for the saved layout, sizes it to 20dp and refreshes each
            // scroll list: 2 columns when grid is selected (the default), 1 otherwise.
            if (GlobalMethods.getCurrentFlavor(CoreBaseActivity.this) == AllFlavors.SABAH) {
                boolean isSelectedLayout = Preferences.getBoolean(CoreBaseActivity.this, "isSelectedGrid", true);
                imgMenu.setImageResource(isSelectedLayout ? R.drawable.svg_change_lay_2 : R.drawable.svg_change_lay_1);
                imgMenu.getLayoutParams().height = GlobalMethods.dpToPx(CoreBaseActivity.this, 20);

                for (int i = 0; i < newsScrollArray.size(); i++) {
                    newsScrollArray.get(i).refreshLayoutManager(isSelectedLayout ? 2 : 1);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering means events posted while paused are lost, except the last sticky one,
        // which arrives on the next register.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when it is closed does it mark the app closed and
        // run default back handling.
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Preferences.save(CoreBaseActivity.this, "appIsOpen", false);
            super.onBackPressed();
        }
    }

    /**
     * Returns the first entry with the given type, otherwise the first entry of the list. Example:
     * types [0, 1, 5] and type 9 give the type-0 entry. An empty list throws
     * IndexOutOfBoundsException and a null list throws NullPointerException.
     */
    public BottomMenu getMenuByType(ArrayList<BottomMenu> bottomMenuList, int type) {
        for (int i = 0; i < bottomMenuList.size(); i++) {
            if (bottomMenuList.get(i).getType() == type) {
                return bottomMenuList.get(i);
            }
        }

        return bottomMenuList.get(0);
    }

    /**
     * Same lookup and fallback as getMenuByType, returning only the display name.
     */
    public String getNameByType(ArrayList<BottomMenu> bottomMenuList, int type) {
        for (int i = 0; i < bottomMenuList.size(); i++) {
            if (bottomMenuList.get(i).getType() == type) {
                return bottomMenuList.get(i).getDisplayName();
            }
        }

        return bottomMenuList.get(0).getDisplayName();
    }

    /**
     * Builds the contact page URL by joining resource label strings with device values: the phone
     * or tablet id, SIM operator, stored push token ("NONE" if absent), app version, device model,
     * app ref with "-hms" when the isHms flag is set, network type, OS name, Android ID and screen
     * size.
     */
    private String mGetContactUsURL(int pidPhone, int pidTablet) {
        int typ = isPhone() ? pidPhone : pidTablet;

        return getString(R.string.contact_us_url_pid) + String.valueOf(typ) +
                getString(R.string.contact_us_operator) + mGetOperator() +
                getString(R.string.contact_us_push_token) + Preferences.getString(CoreBaseActivity.this, ApiListEnums.DEVICE_PUSH_TOKEN.getType(), "NONE") +
                getString(R.string.contact_us_app_version) + mGetAppVersion() +
                getString(R.string.contact_us_device_model) + android.os.Build.MODEL +
                getString(R.string.contact_us_app_ref) + ApplicationsAppRef.getAppRef(getApplicationInfo().packageName) + (Preferences.getBoolean(CoreBaseActivity.this, "isHms", false) ? "-hms" : "") +
                getString(R.string.contact_us_internet) + mGetNetworkType() +
                getString(R.string.contact_us_os) + mGetAndroidNameOS(Build.VERSION.SDK_INT) +
                getString(R.string.contact_us_device_id) + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) +
                getString(R.string.contact_us_screen_size) + mGetDeviceScreenSizes();
    }

    /**
     * The SIM operator name, or a resource string when the name is empty.
     */
    private String mGetOperator() {
        TelephonyManager tm = null;
        tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm.getSimOperatorName().equals("")) {
            return getString(R.string.contact_us_operator_non);
        } else {
            return tm.getSimOperatorName();
        }
    }

    /**
     * "v" plus the package version name; "vnull" when the package lookup fails.
     */
    private String mGetAppVersion() {
        String version = "null";
        try {
            PackageInfo pInfo = CoreBaseActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "v" + version;
    }


    /**
     * Wi-Fi gives a resource label and mobile gives "unknown". Any other network type, or no
     * active network, gives the "no internet" resource label.
     */
    private String mGetNetworkType() {
        String status = "";
        ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                status = getString(R.string.contact_us_internet_wifi);
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                status = "unknown";
            } else {
                status = getString(R.string.contact_us_internet_non);
            }
        } else {
            status = getString(R.string.contact_us_internet_non);
        }
        return status;
    }

    /**
     * API levels 10 to 28 map to names and any other level stays as its number, then the release
     * string is appended. Examples: level 24 with release "7.0" gives "Nougat 7.0"; level 33 with
     * release "13" gives "33 13".
     */
    private String mGetAndroidNameOS(int sdk) {
        String os = "";
        switch (sdk) {
            case 10: {
                os = "Gingerbread";
                break;
            }
            case 11:
            case 12:
            case 13:
            case 14:
            case 15: {
                os = "Ice Cream Sandwich";
                break;
            }
            case 16:
            case 17:
            case 18: {
                os = "Jelly Bean";
                break;
            }
            case 19: {
                os = "KitKat";
                break;
            }
            case 20:
            case 21:
            case 22: {
                os = "Lollipop";
                break;
            }
            case 23: {
                os = "Marshmallow";
                break;
            }
            case 24:
            case 25: {
                os = "Nougat";
                break;
            }
            case 26:
            case 27: {
                os = "Oreo";
                break;
            }
            case 28: {
                os = "Pie";
                break;
            }
            default: {
                os = String.valueOf(sdk);
            }
        }
        return os + " " + Build.VERSION.RELEASE;
    }

    private String mGetDeviceID() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String deviceID = "NONE";
        return deviceID;
    }

    /**
     * Display size in pixels from Display.getSize, formatted as width "x" height, e.g.
     * "1080x1920".
     */
    private String mGetDeviceScreenSizes() {
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        return String.valueOf(point.x) + "x" + String.valueOf(point.y);
    }

    /**
     * Any phone radio type other than PHONE_TYPE_NONE counts as a phone; devices without telephony
     * select the tablet id.
     */
    private boolean isPhone() {
        int phoneType = ((TelephonyManager) this.getSystemService(CoreBaseActivity.this.TELEPHONY_SERVICE)).getPhoneType();
        if (phoneType != TelephonyManager.PHONE_TYPE_NONE)
            return true;
        return false;
    }

    @Override
    protected void onDestroy() {
        // Clears the open flag before the activity is destroyed, as back does.
        Preferences.save(CoreBaseActivity.this, "appIsOpen", false);
        super.onDestroy();
    }

    /**
     * Uses the bar's selected id when the bar exists, otherwise the subclass's id, and marks that
     * item checked. Errors are printed.
     */
    private void updateNavigationBarState() {
        try {
            int actionId;
            if (navigationView != null) {
                actionId = navigationView.getSelectedItemId();

            } else {
                actionId = getNavigationMenuItemId();
            }

            selectBottomNavigationBarItem(actionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectBottomNavigationBarItem(int itemId) {
        try {
            // findItem returns null for an id not in the current menu. The call then throws and
            // the catch leaves the checked state as it was.
            MenuItem item = navigationView.getMenu().findItem(itemId);
            item.setChecked(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Layout set in onCreate. It must contain every view id found in configurationViews and
     * setToolbarView.
     */
    protected abstract int getContentViewId();

    /**
     * Tab id used by updateNavigationBarState only when navigationView is null.
     */
    protected abstract int getNavigationMenuItemId();

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
