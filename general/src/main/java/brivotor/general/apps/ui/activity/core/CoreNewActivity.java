/*
 * Reads the screen's kind, category and optional sub tabs from the launching intent into the
 * fields that CoreNewBaseActivity.getAllComponent reads, then starts the page load and records a
 * page view. A static page takes a shorter path: it shows a WebView at a config link plus the
 * category id and sets no tabs or ads. With sub tabs, the selected tab's category and name replace
 * the intent's before the ad flags are worked out, so the ads follow the tab shown.
 */
package brivotor.general.apps.ui.activity.core;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import brivotor.general.apps.R;
import brivotor.general.apps.ui.enums.ActivityTypes;
import brivotor.general.apps.ui.enums.ApiListEnums;
import brivotor.general.apps.ui.model.apimodel.ConfigBase.LeftMenu;
import brivotor.general.apps.ui.widget.CategoryTabs.CategoryType;
import brivotor.general.apps.ui.widget.CategoryTabs.ParamTabs;
import brivotor.general.apps.util.GlobalMethods;

/**
 * The category screen that GlobalIntent.openCoreNewActivity opens: the page of the category that
 * the extras name (activityType, nameForUrl, categoryID, and the sub tabs when categoryBar is set)
 * under the detail action bar. A static page (staticPage: imprint, data policy, privacy notice) shows
 * the article of that categoryID from the config's static article links instead.
 */
public class CoreNewActivity extends CoreToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_core);
        contentView = findViewById(R.id.llHomeAllContent);
        contentViewTop = findViewById(R.id.frameContentTop);
        layTabs = findViewById(R.id.ly_categorySlideMenu);
        frmSticky = findViewById(R.id.frameSticky);
        frmMastedTopOfSlideMenu = findViewById(R.id.frmMastedTopOfSlideMenu);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        prgLoading = findViewById(R.id.prgLoading);
        mLoadStatus = findViewById(R.id.loadStatus);
        mLoadStatus.setOnLoadTryAgain(this::getAllComponent);

        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with at least these.
        Bundle extras = getIntent().getExtras();
        activityType = ActivityTypes.fromText(extras.getString("activityType"));
        nameForUrl = extras.getString("nameForUrl", "");
        currentCategoryID = extras.getString("categoryID", "");
        if (extras.getBoolean("staticPage")) {
            WebView webView = findViewById(R.id.webView);
            webView.setVisibility(View.VISIBLE);
            // Only CATEGORY_KUNYE picks the first link, and every other activity type gets the
            // second. For example, categoryID "12" loads that link with "12" appended.
            webView.loadUrl((activityType == ActivityTypes.CATEGORY_KUNYE ? ApiListEnums.STATIC_ARTICLE_KUNYE : ApiListEnums.STATIC_ARTICLE_GIZLILIK).getApi(this) + currentCategoryID);
            sendAnalytics(toolbarTitle, null, false);
            // Returning here skips the tabs, the ad flags and getAllComponent, so a static page
            // never requests a page.
            return;
        }
        selectedCategoryPosition = extras.getInt("pos", 0);
        // A missing subTabs extra gives "", which Gson reads as null, hence the null check below.
        List<LeftMenu> subTabs = new Gson().fromJson(extras.getString("subTabs", ""), new TypeToken<ArrayList<LeftMenu>>() {
        }.getType());
        // Tabs are built only when categoryBar is set and at least one sub tab arrived; otherwise
        // paramTabs stays unset and setTabs shows none.
        if (extras.getBoolean("categoryBar") && subTabs != null && !subTabs.isEmpty()) {
            paramTabs = new ParamTabs();
            paramTabs.setContext(this);
            paramTabs.setCatType(CategoryType.fromText(extras.getString("catType")));
            paramTabs.setCid(currentCategoryID);
            paramTabs.setSubTabs(subTabs);
            // a tab shows its own category
            currentCategoryID = subTabs.get(Math.min(selectedCategoryPosition, subTabs.size() - 1)).getCid();
            nameForUrl = subTabs.get(Math.min(selectedCategoryPosition, subTabs.size() - 1)).getNameForUrl();
        }

        // These flags must be worked out after the tab override above, so that they use the
        // category actually shown.
        showMastheadAds = GlobalMethods.isMastheadShow(this, nameForUrl, currentCategoryID, activityType);
        showCaseAds = GlobalMethods.isShowcaseShow(this, nameForUrl, currentCategoryID, activityType);
        showStickyAds = GlobalMethods.isStickyShow(this, nameForUrl, currentCategoryID, activityType, true);

        // The load reads every field set above, so it has to come after them. It runs
        // asynchronously, so the page view below is sent before the page arrives.
        getAllComponent();
        sendAnalytics(toolbarTitle, null, false);
    }
}
