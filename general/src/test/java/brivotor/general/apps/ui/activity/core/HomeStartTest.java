/*
 * Covers start-up. Launching reaches CoreHomeActivity with the served page, five bottom tabs and
 * the drawer, and pull-to-refresh rebuilds the page. CoreSplashActivity.saveConfig stores config
 * keys in Preferences by their JSON kind. A splash that cannot reach the server shows an error
 * text and asks again when tapped.
 */
package brivotor.general.apps.ui.activity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brivotor.general.apps.AppRun;
import brivotor.general.apps.R;
import brivotor.general.apps.api.ApiClient;
import brivotor.general.apps.ui.enums.ApiListEnums;
import brivotor.general.apps.ui.model.apimodel.ConfigBase.LeftMenu;
import brivotor.general.apps.ui.widget.ScrollList.NewsScrollList;
import brivotor.general.apps.util.Preferences;

/** The start: the splash loads the config, the home screen shows the served page and menus. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

    @Test
    public void launcherReachesHomeWithServedPageAndMenus() throws Exception {
        CoreHomeActivity home = AppRun.start();
        List<String> texts = new ArrayList<>();
        AppRun.visibleTexts(home.contentView, texts);
        assertTrue(texts.toString(), texts.contains("Kayıp Vadi yeni sezonla dönüyor"));
        // Four lists make up the served page; the refresh test below relies on the same count.
        assertEquals(4, home.newsScrollArray.size());

        Menu bottom = ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).getMenu();
        assertEquals(5, bottom.size());
        assertEquals("Videolar", bottom.getItem(1).getTitle().toString());
        assertEquals(R.id.navigation_video_gallery, bottom.getItem(1).getItemId());

        ExpandableListView drawer = home.findViewById(R.id.navLeftMenu);
        assertEquals("Haberler", ((LeftMenu) drawer.getExpandableListAdapter().getGroup(2)).getTitle());
    }

    @Test
    public void pullToRefreshLoadsTheHomeAgain() throws Exception {
        CoreHomeActivity home = AppRun.start();
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeContainer);
        assertTrue(swipe.isEnabled());
        NewsScrollList shown = home.newsScrollArray.get(0);
        // the listener that a pull past the spinner's distance calls
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // SwipeRefreshLayout offers no public getter for its listener, so reflection is used to
        // call it without a drag gesture.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Calling the listener directly does not show the spinner, so isRefreshing stays false.
        assertFalse(swipe.isRefreshing());
        // A different first list object, not the one saved earlier, proves the page was rebuilt.
        AppRun.idleUntil(() -> swipe.isEnabled() && home.newsScrollArray.size() == 4 && home.newsScrollArray.get(0) != shown);
    }

    @Test
    public void configValuesAreStoredByTheirKind() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Covers each kind: a boolean, a string, an array, an object whose fields become API URLs,
        // and an unknown key that must be ignored without failing.
        CoreSplashActivity.saveConfig(context, JsonParser.parseString("{\"gdprIsActive\": true, \"twitterUrl\": \"kanal\","
                + " \"bottomBarMenu\": [{\"type\": 0}], \"apiContentUrls\": {\"detailsArticle\": \"http://h/a?id=\"}, \"unknown\": 1}").getAsJsonObject());
        assertTrue(Preferences.getBoolean(context, ApiListEnums.GDPR_IS_ACTIVE.getType()));
        assertEquals("kanal", Preferences.getString(context, ApiListEnums.TWITTER_URL.getType()));
        // The array is stored as compact JSON text, so the input's space is gone.
        assertEquals("[{\"type\":0}]", Preferences.getString(context, ApiListEnums.BOTTOM_BAR_MENU_JSON.getType()));
        assertEquals("http://h/a?id=", ApiListEnums.DETAILS_ARTICLE.getApi(context));
        // An API name that is missing from apiContentUrls reads back empty.
        assertEquals("", ApiListEnums.DETAILS_GALLERY.getApi(context));
        // A boolean that was never sent reads as false.
        assertFalse(Preferences.getBoolean(context, ApiListEnums.KVKK_IS_ACTIVE.getType()));
    }

    @Test
    public void splashWithoutServerSaysSoAndTapAsksAgain() throws Exception {
        // The server is set up before the host property is read, so the value restored in finally
        // is the one the other tests use.
        AppRun.server();
        String host = System.getProperty(ApiClient.API_HOST_PROPERTY);
        // Points every request at port 1 on loopback, where nothing is expected to listen, so
        // loading the config fails.
        System.setProperty(ApiClient.API_HOST_PROPERTY, "http://127.0.0.1:1");
        CoreSplashActivity splash;
        try {
            splash = Robolectric.buildActivity(CoreSplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            TextView info = splash.findViewById(R.id.tv_splashLoadingInfo);
            AppRun.idleUntil(() -> info.getText().toString().equals(splash.getString(R.string.servis_hata)));
        } finally {
            System.setProperty(ApiClient.API_HOST_PROPERTY, host);
        }
        // The host is already restored at this point, so the retry reaches the server, starts the
        // next screen and finishes the splash.
        splash.findViewById(R.id.tv_splashLoadingInfo).performClick();
        AppRun.idleUntil(() -> shadowOf(splash).getNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
    }
}
