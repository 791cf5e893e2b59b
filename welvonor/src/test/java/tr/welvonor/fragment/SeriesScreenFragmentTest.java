/*
 * Tests the programme page: its tabs, banner, per-tab video lists, paging, playback with watched
 * marks, likes, and the cast tab. Before each test a loopback proxy is placed in front of the
 * shared server through the API host property. The proxy records every request URI and answers 500
 * to any URI that contains the failing text, forwarding all others. After each test the proxy is
 * stopped, the host restored and both statics reset, so request checks see only the current test's
 * traffic. Helpers tap drawer rows by label, scroll the series list, and read the recorded
 * requests.
 */
package tr.welvonor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.renterix.turquazapi.ApiHostInterceptor;
import com.renterix.turquazreklam.RenterixBannerAds;
import com.renterix.turquazvideo.SparkPlayerAcitivty;
import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tr.welvonor.AppRun;
import tr.welvonor.R;
import tr.welvonor.activity.ActorSliderDetail;
import tr.welvonor.activity.MainActivity;
import tr.welvonor.custom.view.GoogleAdsMediumRectangleViewHolder;

@RunWith(RobolectricTestRunner.class)
public class SeriesScreenFragmentTest {
    /** Paths and queries the app asked for, through a proxy in front of the stand-in server. */
    private static final List<String> requests = new CopyOnWriteArrayList<>();
    /** Requests containing this text get a 500 answer. */
    private static String failing = "none";
    private HttpServer proxy;
    private String host;

    @Before
    public void recordRequests() throws Exception {
        final String target = AppRun.server().url();
        // Saves the host value that was in place, so stopRecording can restore it.
        host = System.getProperty(ApiHostInterceptor.PROPERTY);
        proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        proxy.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            requests.add(uri);
            HttpURLConnection answer = (HttpURLConnection) new URL(target + uri).openConnection();
            // When the URI matches the failing text, getResponseCode is never called, so the
            // upstream request is never sent. Otherwise the upstream status passes through
            // unchanged.
            int code = uri.contains(failing) ? 500 : answer.getResponseCode();
            // A body is read only for status 200; any other status is answered with no body.
            byte[] body = code == 200 ? answer.getInputStream().readAllBytes() : new byte[0];
            // HttpServer takes -1 to mean no body and 0 to mean chunked, so an empty body is sent
            // as -1.
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        proxy.start();
        System.setProperty(ApiHostInterceptor.PROPERTY, "http://127.0.0.1:" + proxy.getAddress().getPort());
    }

    @After
    public void stopRecording() {
        proxy.stop(0);
        System.setProperty(ApiHostInterceptor.PROPERTY, host);
        requests.clear();
        failing = "none";
    }

    /** Taps the drawer rows with these texts, in turn. */
    public static void tapRows(MainActivity main, String... texts) throws Exception {
        // The menu is read again for each label, since the previous tap may have changed its rows.
        // Only laid-out children are searched, and if several rows match, the last one wins.
        for (String text : texts) {
            RecyclerView menu = main.findViewById(R.id.recycler_view_menu_list);
            View row = null;
            for (int i = 0; i < menu.getChildCount(); i++) {
                TextView label = menu.getChildAt(i).findViewById(R.id.menu_list_item_text);
                if (label != null && text.equals(label.getText().toString())) {
                    row = menu.getChildAt(i);
                }
            }
            row.performClick();
            AppRun.settle();
        }
    }

    /** The item view at this position of the series list, scrolled into view. */
    public static View item(MainActivity main, int position) throws Exception {
        RecyclerView list = main.findViewById(R.id.recycler_view_series);
        // Scrolling and settling lay the row out so that findViewHolderForAdapterPosition can
        // return it. Reaching the end of the list this way can also trigger the next page request.
        list.scrollToPosition(position);
        AppRun.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> texts(MainActivity main) {
        List<String> texts = new ArrayList<>();
        AppRun.visibleTexts(main.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void tapTab(MainActivity main, int id) throws Exception {
        main.findViewById(id).performClick();
        AppRun.settle();
    }

    /** "TYPE page" of each video list request of the programme, in order. */
    private static List<String> videoPages(String programmeId) {
        List<String> pages = new ArrayList<>();
        for (String request : requests) {
            if (request.contains("VideoClipsByProgrammeId?programmeId=" + programmeId + "&")) {
                // For example, "...programmeId=202&videoType=BOLUM&pageIndex=2..." becomes "BOLUM
                // 2". The "&" after the id keeps a shorter id from also matching a longer one such
                // as 202.
                pages.add(request.replaceAll(".*videoType=(\\w+)&pageIndex=(\\d+).*", "$1 $2"));
            }
        }
        return pages;
    }

    private static int count(String text) {
        int n = 0;
        for (String request : requests) {
            // Counts how many requests contain the text, each request at most once.
            n += request.contains(text) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void seriesRowOpensPageWithFiveTabsBannerAndEachTabsVideos() throws Exception {
        MainActivity main = AppRun.start();
        tapRows(main, "Diziler", "Kayıp Vadi");

        assertTrue(main.getSupportFragmentManager().findFragmentByTag(SeriesScreenFragment.getFragmentTagString()).isVisible());
        // A series opened from the drawer gets five tab views.
        assertEquals(5, ((ViewGroup) main.findViewById(R.id.series_main_tab_layout)).getChildCount());
        ViewGroup banner = main.findViewById(R.id.ad_view_layout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof RenterixBannerAds);
        assertTrue(texts(main).contains("Köye dönüş"));

        tapTab(main, R.id.series_main_tab_1);
        assertTrue(texts(main).toString(), texts(main).contains("Defterdeki isim - Fragman"));
        tapTab(main, R.id.series_main_tab_2);
        // Tab 2 has nothing to list, so the page shows its not-found text.
        assertEquals(View.VISIBLE, main.findViewById(R.id.series_content_not_found_text).getVisibility());
    }

    @Test
    public void programmeCardOpensThreeTabsAndAnAdSlotAfterEveryThirdVideo() throws Exception {
        MainActivity main = AppRun.start();
        RecyclerView cards = main.findViewById(R.id.recycler_view_categories);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick(); // Sabah Kahvesi
        AppRun.settle();

        ViewGroup tabs = main.findViewById(R.id.series_main_tab_layout);
        // Gathers each tab view's tag in order, showing which three tabs this programme gets.
        List<Object> tags = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tags.add(tabs.getChildAt(i).getTag());
        }
        assertEquals(Arrays.asList("0", "2", "3"), tags);
        RecyclerView list = main.findViewById(R.id.recycler_view_series);
        // Three videos plus one ad slot after the third give four items.
        assertEquals(4, list.getAdapter().getItemCount());
        // Scrolls to position 3 so the slot's holder is bound before its type is checked.
        item(main, 3);
        assertTrue(list.findViewHolderForAdapterPosition(3) instanceof GoogleAdsMediumRectangleViewHolder);
        // a list ending in an ad slot still asks for its next page
        AppRun.idleUntil(() -> videoPages("101").contains("BOLUM 2"));
    }

    @Test
    public void pagingGoesOnAfterAFailedPageAndStopsAtAnEmptyOne() throws Exception {
        // Page 2 of the BOLUM list for programme 202 is answered with a 500.
        failing = "programmeId=202&videoType=BOLUM&pageIndex=2";
        MainActivity main = AppRun.start();
        tapRows(main, "Diziler", "Liman Sokağı");
        // Page 1 loads, then page 2 fails, which makes the first two requests.
        AppRun.idleUntil(() -> videoPages("202").size() == 2);

        tapTab(main, R.id.series_main_tab_1);
        AppRun.idleUntil(() -> videoPages("202").size() == 4);
        item(main, 0); // back at the end of the list: no more pages after the empty one
        AppRun.settle();
        // The exact list shows that the failed page is not asked for again and that no third
        // FRAGMAN page follows.
        assertEquals(Arrays.asList("BOLUM 1", "BOLUM 2", "FRAGMAN 1", "FRAGMAN 2"), videoPages("202"));
    }

    @Test
    public void tappingAnEpisodePlaysItAndTicksItWatched() throws Exception {
        MainActivity main = AppRun.start();
        tapRows(main, "Diziler", "Kayıp Vadi");
        item(main, 0).performClick();

        // Tapping the first episode starts the player with that episode's stream URL.
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(SparkPlayerAcitivty.class.getName(), player.getComponent().getClassName());
        assertEquals("http://127.0.0.1/video/20101.m3u8", player.getStringExtra("url"));

        tapTab(main, R.id.series_main_tab_1);
        tapTab(main, R.id.series_main_tab_0); // the list built anew ticks the watched episode only
        assertEquals(View.VISIBLE, item(main, 0).findViewById(R.id.watched_frame_layout_watched).getVisibility());
        assertEquals(View.GONE, item(main, 1).findViewById(R.id.series_video_item_watched_frame).getVisibility());
    }

    @Test
    public void aVideoAndAGalleryAreLikedOnce() throws Exception {
        MainActivity main = AppRun.start();
        tapRows(main, "Diziler", "Kayıp Vadi");
        TextView like = item(main, 0).findViewById(R.id.series_video_item_like);
        // Each item is tapped twice, but only one insert is expected per item, so the second tap
        // must send nothing.
        like.performClick();
        like.performClick();
        tapTab(main, R.id.series_main_tab_3);
        TextView galleryLike = item(main, 0).findViewById(R.id.series_gallery_item_like);
        galleryLike.performClick();
        galleryLike.performClick();
        // Waits until both inserts have been recorded, then settles so the like counts are
        // redrawn.
        AppRun.idleUntil(() -> count("/insert?") == 2);
        AppRun.settle();

        // Exactly one request per item, identified by ItemId and ItemType.
        assertEquals(1, count("ItemId=20101&ItemType=VIDEO"));
        assertEquals(1, count("ItemId=g2011&ItemType=GALERI"));
        assertTrue(like.getText().toString().endsWith(" 41"));
        assertTrue(galleryLike.getText().toString().endsWith(" 10"));
    }

    @Test
    public void castTabOpensTheActorPagerAtTheTappedActor() throws Exception {
        MainActivity main = AppRun.start();
        tapRows(main, "Diziler", "Kayıp Vadi");
        tapTab(main, R.id.series_main_tab_4);
        // Taps the second cast row, position 1.
        item(main, 1).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActorSliderDetail.class.getName(), next.getComponent().getClassName());
        // Robolectric does not launch the recorded intent, so the detail activity is built from it
        // directly.
        ActorSliderDetail detail = Robolectric.buildActivity(ActorSliderDetail.class, next).setup().get();
        ViewPager pager = detail.findViewById(R.id.container);
        AppRun.idleUntil(() -> pager.getAdapter() != null);
        AppRun.settle();
        assertEquals(2, pager.getAdapter().getCount());
        // The pager opens on index 1, the actor who was tapped.
        assertEquals(1, pager.getCurrentItem());
        String page = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            // Finds the page fragment by its actorName argument and reads the HTML last loaded
            // into its WebView through the WebView shadow.
            if ("Murat Eren".equals(f.getArguments().getString("actorName"))) {
                page = shadowOf((WebView) f.getView().findViewById(R.id.webViewActorDetail)).getLastLoadDataWithBaseURL().data;
            }
        }
        // the character and the actor's series
        assertTrue(page, page.contains("Kemal") && page.contains("Liman Sokağı"));
    }
}
