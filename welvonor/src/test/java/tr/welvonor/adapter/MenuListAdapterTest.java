/*
 * Exercises the drawer's menu adapter on a started MainActivity. It walks the nested menu levels
 * and checks the screens, activities and dialogs each row opens, the app bar buttons, the social
 * row, and how WebViewActivity handles its closing link. tap opens the drawer if needed and clicks
 * a row that row scrolls into view. frames advances the main looper in 16 ms steps and drives the
 * drawer's slide; it runs after each click so transactions and animations finish before anything
 * is asserted. frames, tap and content are public so other tests can reuse them.
 */
package tr.welvonor.adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renterix.turquazgdpr.GdprDialog;
import com.renterix.turquazvideo.SparkPlayerAcitivty;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tr.welvonor.AppRun;
import tr.welvonor.R;
import tr.welvonor.activity.MainActivity;
import tr.welvonor.activity.VeriPolitikasiActivity;
import tr.welvonor.activity.WebViewActivity;
import tr.welvonor.fragment.AboutScreenFragment;
import tr.welvonor.fragment.MainScreenFragment;
import tr.welvonor.fragment.NewsFeedScreenFragment;
import tr.welvonor.fragment.TVGuideScreenFragment;

@RunWith(RobolectricTestRunner.class)
public class MenuListAdapterTest {
    /**
     * Top-level row texts in adapter order; the final "" is the social-buttons row, which has no
     * text label. The positions passed to tap below index this list, so 5 is Haberler and 7 is
     * Hakkında.
     */
    private static final List<String> ANA_MENU = asList("Ana Sayfa", "Diziler", "Programlar", "Yayın Akışı", "Canlı Yayın",
            "Haberler", "ZTK", "Hakkında", "Bize Ulaşın", "Gizlilik Politikası", "Gizlilik Ayarları", "Yarışma", "");
    /**
     * Second level after tapping Diziler; position 0 leads back to the main menu.
     */
    private static final List<String> DIZILER = asList("Ana Menü", "Kayıp Vadi", "Liman Sokağı", "Klasik Diziler", "");

    @Test
    public void drawerWalksItsFourLevelsAndOpensTheScreens() throws Exception {
        MainActivity main = AppRun.start();
        main.findViewById(R.id.app_bar_left).performClick();
        frames(main);
        assertTrue(main.isDrawerOpen());
        assertEquals(ANA_MENU, rows(main));
        // A category row replaces the list and leaves the drawer open.
        tap(main, 1);
        assertEquals(DIZILER, rows(main));
        // A third level whose first row repeats its own title and leads back to DIZILER.
        tap(main, 3);
        assertEquals(asList("Klasik Diziler", "Eski Konak", "Dört Mevsim", ""), rows(main));
        tap(main, 0);
        assertEquals(DIZILER, rows(main));
        tap(main, 0);
        assertEquals(ANA_MENU, rows(main));
        tap(main, 2);
        assertEquals(asList("Ana Menü", "Sabah Kahvesi", "Yemek Atölyesi", ""), rows(main));
        assertTrue(main.isDrawerOpen());
        // a programme row opens its page and closes the drawer
        tap(main, 2);
        assertFalse(main.isDrawerOpen());
        assertEquals("102", content(main).getArguments().getString("ARG_PROGRAMME_ID"));

        // Screen rows close the drawer, so each tap here reopens it first.
        tap(main, 0);
        tap(main, 3);
        assertTrue(content(main) instanceof TVGuideScreenFragment);
        tap(main, 5);
        assertTrue(content(main) instanceof NewsFeedScreenFragment);
        tap(main, 7);
        assertTrue(content(main) instanceof AboutScreenFragment);
        tap(main, 0);
        assertTrue(content(main) instanceof MainScreenFragment);
        // Ana Sayfa clears the back stack instead of pushing another entry.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(main.isDrawerOpen());
        // Position 4 is Canlı Yayın (the player), 9 is Gizlilik Politikası and 10 is Gizlilik
        // Ayarları (the consent dialog).
        tap(main, 4);
        assertEquals(SparkPlayerAcitivty.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main, 9);
        assertEquals(VeriPolitikasiActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Remembered so that the wait below ends only when a different dialog object becomes the
        // latest.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(main, 10);
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != before);
        assertTrue(ShadowDialog.getLatestDialog() instanceof GdprDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void appBarButtonsOpenAndCloseTheDrawerPlayLiveAndGoHome() throws Exception {
        MainActivity main = AppRun.start();
        View left = main.findViewById(R.id.app_bar_left);
        left.performClick();
        frames(main);
        assertTrue(main.isDrawerOpen());
        left.performClick();
        frames(main);
        assertFalse(main.isDrawerOpen());
        main.findViewById(R.id.app_bar_right).performClick();
        frames(main);
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(SparkPlayerAcitivty.class.getName(), live.getComponent().getClassName());
        // The live player receives the "canli-yayin" title extra.
        assertEquals("canli-yayin", live.getStringExtra("title"));

        tap(main, 5);
        tap(main, 7);
        // Haberler and Hakkında each push one back-stack entry, and the middle app bar button pops
        // both and shows the home screen.
        assertEquals(2, main.getSupportFragmentManager().getBackStackEntryCount());
        main.findViewById(R.id.app_bar_middle).performClick();
        frames(main);
        assertTrue(content(main) instanceof MainScreenFragment);
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void socialButtonsOpenTheChannelPages() throws Exception {
        MainActivity main = AppRun.start();
        main.findViewById(R.id.app_bar_left).performClick();
        frames(main);
        // The same social buttons appear as row 12 of the drawer and on the About screen, and both
        // must open the same pages.
        assertOpensChannelPages(main, row(main, 12));
        tap(main, 7);
        assertOpensChannelPages(main, content(main).getView());
    }

    @Test
    public void webPagesOpenInWebViewActivityWhichTheZtkTagCloses() throws Exception {
        MainActivity main = AppRun.start();
        tap(main, 8);
        Intent contact = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), contact.getComponent().getClassName());
        // Only the prefix up to pushToken= is compared, so the token value after it can be
        // anything; operator=Yok follows the empty SIM operator name that AppRun.start sets.
        assertTrue(contact.getStringExtra("URL"), contact.getStringExtra("URL").startsWith(
                "https://www.media-group.example/iletisim?pid=1&operator=Yok&pushToken="));
        tap(main, 11);
        assertEquals("http://127.0.0.1/web/yarisma", shadowOf(main).getNextStartedActivity().getStringExtra("URL"));
        tap(main, 6);
        Intent ztk = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), ztk.getComponent().getClassName());
        assertEquals("http://127.0.0.1/web/ztk", ztk.getStringExtra("URL"));

        // Builds WebViewActivity from the captured intent, because Robolectric only records
        // started activities and does not launch them.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, ztk).setup().get();
        AppRun.settle();
        WebView web = page.findViewById(R.id.fragment_internal_webview_webview);
        assertEquals("http://127.0.0.1/web/ztk", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // An ordinary page inside the section is left to the WebView (false), and the activity
        // stays open.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://127.0.0.1/web/ztk/2"));
        AppRun.settle();
        assertFalse(page.isFinishing());
        // The ztk-kapat link is claimed (true) and finishes the activity.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1/web/ztk-kapat"));
        AppRun.settle();
        assertTrue(page.isFinishing());
    }

    /**
     * Clicks the four social buttons inside buttons in a fixed order; ids[i] must open links[i] as
     * an ACTION_VIEW intent.
     */
    private static void assertOpensChannelPages(MainActivity main, View buttons) {
        int[] ids = {R.id.share_facebook, R.id.share_twitter, R.id.share_instagram, R.id.share_google_plus};
        String[] links = {"http://www.facebook.com/examplechannel", "https://twitter.com/examplechannel",
                "https://instagram.com/examplechannel/", "https://plus.google.com/000000000000000000000/about"};
        for (int i = 0; i < ids.length; i++) {
            buttons.findViewById(ids[i]).performClick();
            frames(main);
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(links[i], view.getDataString());
        }
    }

    /** Runs a second of frames: fragment transactions, layout and the drawer's slide. */
    public static void frames(MainActivity main) {
        DrawerLayout drawer = main.findViewById(R.id.main_activity_drawer_layout);
        // Sixty 16 ms steps add up to about one second of frame time, and computeScroll advances
        // the drawer's slide at each step.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /** Opens the drawer with the app bar's menu button if it is closed, and taps a row. */
    public static void tap(MainActivity main, int position) {
        // Screen rows close the drawer, so it is reopened through the app bar before a row is
        // tapped.
        if (!main.isDrawerOpen()) {
            main.findViewById(R.id.app_bar_left).performClick();
            frames(main);
        }
        row(main, position).performClick();
        frames(main);
    }

    public static Fragment content(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame);
    }

    /**
     * The menu lives in the fragment in the drawer frame, not directly in the activity's layout.
     */
    private static RecyclerView menu(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_activity_drawer_frame)
                .getView().findViewById(R.id.recycler_view_menu_list);
    }

    private static View row(MainActivity main, int position) {
        RecyclerView menu = menu(main);
        // RecyclerView binds only the rows in view, so scrolling to the row and running frames
        // ensures a holder exists; findViewHolderForAdapterPosition returns null otherwise.
        menu.scrollToPosition(position);
        frames(main);
        return menu.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the drawer's rows; the social row reads "". */
    private static List<String> rows(MainActivity main) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < menu(main).getAdapter().getItemCount(); i++) {
            // Rows without menu_list_item_text, such as the social row, read as "".
            TextView text = row(main, i).findViewById(R.id.menu_list_item_text);
            texts.add(text == null ? "" : text.getText().toString());
        }
        return texts;
    }
}
