/*
 * Robolectric tests that start the home screen through AppRun, tap drawer rows, toolbar buttons
 * and bottom tabs, and check which screen each tap starts and what that screen shows or changes.
 * The helpers form a chain: tapDrawer clicks a row, next takes the intent Robolectric recorded for
 * that click, open builds the named activity from the intent, and texts or loadedUrl read the
 * result. Robolectric records a start but does not run the new activity, so each test opens it by
 * hand and settles the loopers through AppRun before reading views. removeSaved drives the home
 * screen's lifecycle through its controller so that home sees the saved list change as it would on
 * returning from another screen.
 */
package brivotor.general.apps.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import brivotor.general.apps.AppRun;
import brivotor.general.apps.R;
import brivotor.general.apps.cache.MyListAndBookmarkCache;
import brivotor.general.apps.ui.activity.core.CoreCustomActivity;
import brivotor.general.apps.ui.activity.core.CoreHomeActivity;
import brivotor.general.apps.ui.activity.core.CoreNewActivity;
import brivotor.general.apps.ui.model.apimodel.ConfigBase.LeftMenu;
import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;
import brivotor.general.apps.util.Preferences;

/**
 * The screens the drawer and the top bar open, their action bar and what they change.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Taps the drawer group with that title, or its child with that title. */
    static void tapDrawer(CoreHomeActivity home, String group, String child) throws Exception {
        // Rows are matched on the LeftMenu title of each adapter item, so when two groups share a
        // title the first one wins.
        ExpandableListView list = home.findViewById(R.id.navLeftMenu);
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            if (!((LeftMenu) list.getExpandableListAdapter().getGroup(g)).getTitle().equals(group)) {
                continue;
            }
            // The target defaults to the group row. With a child title the group is expanded
            // first, because a collapsed group's children have no flat position to click.
            long packed = ExpandableListView.getPackedPositionForGroup(g);
            if (child != null) {
                list.expandGroup(g);
                AppRun.settle();
                // If no child title matches, packed stays on the group and the group row is
                // clicked instead. If several children match, the last one wins.
                for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                    if (((LeftMenu) list.getExpandableListAdapter().getChild(g, c)).getTitle().equals(child)) {
                        packed = ExpandableListView.getPackedPositionForChild(g, c);
                    }
                }
            }
            // performItemClick needs the row's view, which the list indexes from its first visible
            // position, so the flat position is shifted by getFirstVisiblePosition. This reaches
            // only rows that are currently laid out.
            int flat = list.getFlatListPosition(packed);
            list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, 0);
            return;
        }
        // Thrown only when no group title matches; a child title with no match does not throw.
        throw new AssertionError("no drawer row " + group);
    }

    /**
     * Each call removes and returns the oldest recorded start that has not yet been read, so a
     * second call for the same tap sees a later start or null.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the screen the intent names. */
    static <T extends Activity> T open(Intent intent, Class<T> type) throws Exception {
        // Fails early when the tap started a screen other than the one the caller expects. The
        // intent must name an explicit component.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start, post-create, resume and visible, so the views are attached
        // before the caller reads them.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppRun.settle();
        return activity;
    }

    /** The texts of the screen's shown views, also those scrolled out of sight (below the ads). */
    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        shownTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * A view that is not VISIBLE is skipped together with its whole subtree. Only visibility is
     * checked, not scroll position, so text scrolled out of sight still counts.
     */
    private static void shownTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Blank texts are left out, but the untrimmed string is kept, so contains checks must
        // match the original spacing exactly.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Works only on screens whose layout has a WebView with id webView; getUrl gives the last URL
     * loaded into it.
     */
    static String loadedUrl(Activity activity) {
        return ((WebView) activity.findViewById(R.id.webView)).getUrl();
    }

    @Test
    public void drawerRowsOpenTheirScreens() throws Exception {
        CoreHomeActivity home = AppRun.start();

        tapDrawer(home, "Spor", null);
        Intent intent = next(home);
        // The custom page is opened with firstCall set to true. Its content arrives after loading,
        // so the title is polled for rather than asserted once.
        assertTrue(intent.getBooleanExtra("firstCall", false));
        CoreCustomActivity custom = open(intent, CoreCustomActivity.class);
        AppRun.idleUntil(() -> texts(custom).contains("Son Dakika Spor"));

        tapDrawer(home, "Künye", null);
        CoreNewActivity kunye = open(next(home), CoreNewActivity.class);
        assertTrue(texts(kunye).contains("KÜNYE"));
        // Opens the loaded URL with URL.openStream, which checks the page's content and not only
        // its address.
        assertTrue(new String(new URL(loadedUrl(kunye)).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Künye</h1>"));

        tapDrawer(home, "Ayarlar", null);
        assertTrue(texts(open(next(home), SettingsActivity.class)).contains("Koyu tema"));

        tapDrawer(home, "Kaydettiklerim", null);
        // The saved-items row starts its screen for a result, with request code 1001.
        assertEquals(1001, shadowOf(home).getNextStartedActivityForResult().requestCode);
        assertTrue(texts(open(next(home), SavedNewsActivity.class)).contains("Kaydettiğiniz içerik yok."));

        // The SIM operator name is set to empty before the Kurumsal rows, whose contact URL the
        // test expects to begin with contact_us_url_pid.
        shadowOf(home.getSystemService(TelephonyManager.class)).setSimOperatorName("");
        tapDrawer(home, "Kurumsal", "Bize Ulaşın");
        assertTrue(loadedUrl(open(next(home), InternalBrowserActivity.class)).startsWith(home.getString(R.string.contact_us_url_pid)));
        tapDrawer(home, "Kurumsal", "Gizlilik Politikası");
        assertTrue(loadedUrl(open(next(home), InternalBrowserActivity.class)).endsWith("/general/static/gizlilik?id=gizlilik-politikasi"));
        tapDrawer(home, "Kurumsal", "İnternet Sitesi");
        // This child starts no in-app screen; only the data URI of the intent is checked.
        assertEquals("https://www.channel-one.example", next(home).getDataString());

        tapDrawer(home, "Diziler", "Tüm Diziler");
        CustomTvSeriesActivity series = open(next(home), CustomTvSeriesActivity.class);
        AppRun.idleUntil(() -> texts(series).containsAll(List.of("Kayıp Vadi", "Liman Sokağı", "Kayıp Vadi 12. Bölüm fragmanı")));

        ((EditText) home.findViewById(R.id.edtSearchNavBar)).setText("kayıp");
        home.findViewById(R.id.imvBtnSearch).performClick();
        SearchActivity search = open(next(home), SearchActivity.class);
        AppRun.idleUntil(() -> texts(search).contains("Kayıp Vadi yeni sezonla dönüyor"));
    }

    @Test
    public void searchFromTheTopBar() throws Exception {
        CoreHomeActivity home = AppRun.start();
        home.findViewById(R.id.imgSearch).performClick();
        SearchActivity search = open(next(home), SearchActivity.class);
        assertTrue(texts(search).contains("ARAMA"));
        EditText text = search.findViewById(R.id.edtSearch);
        text.setText("liman");
        // The keyboard's search action here and the search button further down both run the query.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.idleUntil(() -> texts(search).contains("Liman Sokağı 8. Bölüm"));
        // A result for one term shows only that term's matches; the other series' title is absent.
        assertFalse(texts(search).contains("Kayıp Vadi"));

        text.setText("bulunmayan");
        search.findViewById(R.id.imvBtnSearch).performClick();
        AppRun.idleUntil(() -> texts(search).contains("Aradığınız içerik bulunamadı."));
        // A query with no match leaves newsScrollArray empty while the not-found text is shown.
        assertTrue(search.newsScrollArray.isEmpty());
    }

    @Test
    public void actionBarButtonsAct() throws Exception {
        CoreHomeActivity home = AppRun.start();

        // the custom page shows its own logo; the logo starts the app's home afresh, back closes
        tapDrawer(home, "Spor", null);
        CoreCustomActivity custom = open(next(home), CoreCustomActivity.class);
        assertEquals(View.VISIBLE, custom.rlToolbarLogo.getVisibility());
        assertEquals(R.drawable.sabahspor_toolbar_icon, shadowOf(custom.imgToolbarLogo.getDrawable()).getCreatedFromResId());
        custom.imgToolbarLogo.performClick();
        Intent logo = next(custom);
        assertEquals(CoreHomeActivity.class.getName(), logo.getComponent().getClassName());
        // The logo's intent sets FLAG_ACTIVITY_CLEAR_TASK, unlike the settings back button below,
        // whose intent leaves that bit unset.
        assertTrue((logo.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        custom.imgBack.performClick();
        assertTrue(custom.isFinishing());

        // settings: its title; back goes to the home screen below
        tapDrawer(home, "Ayarlar", null);
        SettingsActivity settings = open(next(home), SettingsActivity.class);
        assertEquals("AYARLAR", settings.tvToolbarTitle.getText().toString());
        settings.imgBack.performClick();
        // Back in settings both starts the home screen and finishes the settings screen.
        Intent back = next(settings);
        assertEquals(CoreHomeActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(0, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(settings.isFinishing());

        // the browser's arrows (the layout hides them on ATV) go back and forward in its pages
        shadowOf(home.getSystemService(TelephonyManager.class)).setSimOperatorName("");
        tapDrawer(home, "Kurumsal", "Bize Ulaşın");
        InternalBrowserActivity browser = open(next(home), InternalBrowserActivity.class);
        // performClick runs a view's listener even while the view is GONE, so the hidden arrows
        // can still be tested.
        assertEquals(View.GONE, browser.imgToolbarWebviewBack.getVisibility());
        String contact = loadedUrl(browser);
        // the pages it went through
        shadowOf(browser.webView).pushEntryToHistory(contact);
        shadowOf(browser.webView).pushEntryToHistory("https://www.channel-one.example/iletisim");
        // With two entries pushed, back moves to the first entry and forward to the second, and
        // loadedUrl reports each one.
        browser.imgToolbarWebviewBack.performClick();
        assertEquals(contact, loadedUrl(browser));
        browser.imgToolbarWebviewForward.performClick();
        assertEquals("https://www.channel-one.example/iletisim", loadedUrl(browser));

        // the daily newspapers (nothing in the app opens them): a front page opens its page
        NewsPaperActivity papers = Robolectric.buildActivity(NewsPaperActivity.class).setup().get();
        // Pages reach the pager after loading, so the test waits for both the adapter and a first
        // child before clicking.
        AppRun.idleUntil(() -> papers.vpPager.getAdapter() != null && papers.vpPager.getChildCount() > 0);
        papers.vpPager.getChildAt(0).findViewById(R.id.img_newsPaper).performClick();
        String page = loadedUrl(papers);
        // A front page loads its image URL into the screen's own WebView instead of starting a new
        // screen.
        assertTrue(page.endsWith("/general/image/gazete-sabah-tam.png"));
        shadowOf(papers.webView).pushEntryToHistory(page);
        shadowOf(papers.webView).pushEntryToHistory("https://www.channel-one.example/gazete");
        papers.imgToolbarWebviewBack.performClick();
        assertEquals(page, loadedUrl(papers));
        papers.imgToolbarWebviewForward.performClick();
        assertEquals("https://www.channel-one.example/gazete", loadedUrl(papers));
    }

    @Test
    public void themeChangeRestartsTheAppIntoSettings() throws Exception {
        CoreHomeActivity home = AppRun.start();
        tapDrawer(home, "Ayarlar", null);
        SettingsActivity settings = open(next(home), SettingsActivity.class);
        // The dark theme is selected when settings first opens.
        assertTrue(((RadioButton) settings.findViewById(R.id.rbDark)).isChecked());

        // Choosing light writes isDarkMode as false at once and starts the app again from home
        // with a cleared task.
        settings.findViewById(R.id.rbLight).performClick();
        assertFalse(Preferences.getBoolean(settings, "isDarkMode", true));
        Intent restart = next(settings);
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        CoreHomeActivity again = open(restart, CoreHomeActivity.class);
        // The restarted home opens settings again by itself and stores isChangeTheme as false.
        SettingsActivity light = open(next(again), SettingsActivity.class);
        assertFalse(Preferences.getBoolean(again, "isChangeTheme", true));
        // Three parents up from the title is the view whose ColorDrawable holds the light toolbar
        // color, so this cast chain depends on how the toolbar is nested.
        assertEquals(again.getColor(R.color.toolbar_back_light), ((ColorDrawable) ((View) light.tvToolbarTitle.getParent().getParent().getParent()).getBackground()).getColor());

        light.findViewById(R.id.relLayNotifySettings).performClick();
        Intent notify = next(light);
        // The notification row opens the system's app notification settings for this package.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notify.getAction());
        assertEquals(light.getPackageName(), notify.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void removingSavedItemsTheBookmarkTabFollows() throws Exception {
        // Two items are saved before home is built, so the bookmark tab has content from the
        // start.
        MyListAndBookmarkCache cache = new MyListAndBookmarkCache(RuntimeEnvironment.getApplication());
        cache.add(new Gson().fromJson("{\"Id\":\"601\",\"Title\":\"Yaz yayın akışı açıklandı\",\"External\":\"news://601\"}", Article.class));
        cache.add(new Gson().fromJson("{\"Id\":\"701\",\"Title\":\"Kayıp Vadi 12. Bölüm fragmanı\",\"External\":\"video://701\"}", Article.class));
        // The controller is kept, not just the activity, because removeSaved drives home's
        // lifecycle through it.
        ActivityController<CoreHomeActivity> controller = Robolectric.buildActivity(CoreHomeActivity.class, AppRun.splashToHome(new Intent(Intent.ACTION_MAIN))).setup();
        CoreHomeActivity home = controller.get();
        // The home feed is loaded before the tab is switched.
        AppRun.idleUntil(() -> home.newsScrollArray.size() > 0);
        BottomNavigationView tabs = home.findViewById(R.id.bottom_nav_view);
        tabs.setSelectedItemId(R.id.navigation_bookmark);
        AppRun.idleUntil(() -> texts(home).contains("Yaz yayın akışı açıklandı"));

        // The first saved row is the item added last, so removing one row drops the video and
        // keeps the news item.
        removeSaved(controller, 1);
        AppRun.idleUntil(() -> !texts(home).contains("Kayıp Vadi 12. Bölüm fragmanı"));
        assertTrue(texts(home).contains("Yaz yayın akışı açıklandı"));
        // With one item left, the bookmark tab stays clickable.
        assertTrue(((View) home.findViewById(R.id.navigation_bookmark)).isClickable());

        // Removing the last item sends the tabs back to home and makes the bookmark tab
        // unclickable.
        removeSaved(controller, 1);
        assertEquals(R.id.navigation_home, tabs.getSelectedItemId());
        assertFalse(((View) home.findViewById(R.id.navigation_bookmark)).isClickable());
    }

    /** From the drawer to the saved items and back to the home screen, removing the first ones. */
    private static void removeSaved(ActivityController<CoreHomeActivity> home, int count) throws Exception {
        tapDrawer(home.get(), "Kaydettiklerim", null);
        Intent intent = next(home.get());
        // Home is paused and stopped as when another screen covers it, so that the restart below
        // goes through onRestart and onStart as on a real return.
        home.pause().stop();
        ActivityController<SavedNewsActivity> saved = Robolectric.buildActivity(SavedNewsActivity.class, intent).setup();
        AppRun.settle();
        RecyclerView rows = saved.get().rvNewsList;
        for (int i = 0; i < count; i++) {
            // Index 0 is used on each pass because every removal shifts the remaining rows up.
            rows.getChildAt(0).findViewById(R.id.ivRemove).performClick();
            AppRun.settle();
        }
        // The order follows a real back press: the saved screen finishes and pauses, home returns
        // to the front, and then the saved screen stops and is destroyed.
        saved.get().finish();
        saved.pause();
        home.restart().start().resume();
        saved.stop().destroy();
        AppRun.settle();
    }
}
