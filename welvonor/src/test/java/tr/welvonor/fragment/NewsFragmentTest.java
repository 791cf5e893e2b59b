/*
 * Drives the news screens end to end. The tests open the list from the drawer, read rows as the
 * adapter binds them, open articles and step back through them, and check a failed list, answers
 * that arrive after the activity is destroyed, an article fetched by path, and where ads fall in
 * the list. The network is chosen by the API host system property. Some tests point it at a
 * loopback HttpServer of their own and always restore it in finally. Fragment swaps and API
 * answers arrive asynchronously, so the helpers wait with AppRun.idleUntil. shownText also waits
 * for the article title before it reads any field.
 */
package tr.welvonor.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.renterix.turquazapi.ApiHostInterceptor;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tr.welvonor.AppRun;
import tr.welvonor.R;
import tr.welvonor.activity.MainActivity;
import tr.welvonor.custom.view.GoogleAdsMediumRectangleViewHolder;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    private static RecyclerView openNewsList(MainActivity main) throws Exception {
        // Taps the drawer's news row and waits for the feed fragment and then for its list's
        // adapter. A final settle lays out the first rows so tests can take their view holders.
        AppRun.tapDrawerRow(main, R.string.menu_list_item_haberler);
        AppRun.idleUntil(() -> shown(main) instanceof NewsFeedScreenFragment);
        final RecyclerView list = main.findViewById(R.id.recycler_view_news_feed);
        AppRun.idleUntil(() -> list.getAdapter() != null);
        AppRun.settle();
        return list;
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_activity_content_frame);
    }

    /** The row at a position as the list binds it: the height of its ad, or its news title. */
    private static String row(RecyclerView list, int position) {
        // Creates and binds a holder outside the layout instead of taking one from the screen, so
        // rows far below the visible area can be read too.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, position);
        list.getAdapter().bindViewHolder(holder, position);
        if (holder instanceof GoogleAdsMediumRectangleViewHolder) {
            // The ad holder's main_layout holds a slot whose first child is the ad view. Its
            // height is 142 for the banner and 250 for a rectangle, so the ad's height tells the
            // two apart.
            ViewGroup slot = (ViewGroup) ((GoogleAdsMediumRectangleViewHolder) holder).main_layout.getChildAt(0);
            return "ad " + ((PublisherAdView) slot.getChildAt(0)).getAdSize().getHeight();
        }
        return ((TextView) holder.itemView.findViewById(R.id.news_feed_item_title)).getText().toString();
    }

    private static String shownText(MainActivity main, int id) throws Exception {
        // The article fragment appears before its text is fetched, so the helper waits for a
        // non-empty title. Every field, the title included, is read only after that.
        AppRun.idleUntil(() -> shown(main) instanceof NewsFragment);
        final View article = shown(main).getView();
        AppRun.idleUntil(() -> ((TextView) article.findViewById(R.id.news_text_title)).length() > 0);
        return ((TextView) article.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerRowListsTheNewsAndATapOpensTheArticle() throws Exception {
        MainActivity main = AppRun.start();
        RecyclerView list = openNewsList(main);
        // the banner, then every news from the first on
        assertEquals("Yaz yayın akışı açıklandı", row(list, 1));
        assertEquals("Sabah Kahvesi 500. bölüm", row(list, 2));

        // Position 1 is laid out by the settle in openNewsList, so its holder is on screen and can
        // be clicked.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Yaz yayın akışı açıklandı", shownText(main, R.id.news_text_title));
        assertEquals("Haziranda yeni programlar", shownText(main, R.id.news_text_spot));
    }

    @Test
    public void backReturnsToTheArticleThatWasOpenBefore() throws Exception {
        MainActivity main = AppRun.start();
        openNewsList(main).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Yaz yayın akışı açıklandı", shownText(main, R.id.news_text_title));
        // from the article to the list again, and to another article
        RecyclerView list = openNewsList(main);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("Sabah Kahvesi 500. bölüm", shownText(main, R.id.news_text_title));

        // The first back press leaves the second article for the list. The second should bring
        // back the first article, which shows that both article transactions stayed on the back
        // stack.
        main.onBackPressed();
        AppRun.idleUntil(() -> shown(main) instanceof NewsFeedScreenFragment);
        main.onBackPressed();
        AppRun.settle();
        assertEquals("Yaz yayın akışı açıklandı", shownText(main, R.id.news_text_title));
    }

    @Test
    public void aListThatCannotBeLoadedSaysSo() throws Exception {
        MainActivity main = AppRun.start();
        // Loopback port 1 normally has no listener, so the feed request fails and the error path
        // runs.
        System.setProperty(ApiHostInterceptor.PROPERTY, "http://127.0.0.1:1");
        try {
            AppRun.tapDrawerRow(main, R.string.menu_list_item_haberler);
            // The not-found text may not be inflated yet, so the check tests for null before it
            // reads the visibility.
            AppRun.idleUntil(() -> main.findViewById(R.id.news_feed_content_not_found_text) != null
                    && main.findViewById(R.id.news_feed_content_not_found_text).getVisibility() == View.VISIBLE);
            // Once the failure is shown, the loading panel must also be hidden.
            assertEquals(View.GONE, main.findViewById(R.id.loading_panel).getVisibility());
        } finally {
            System.setProperty(ApiHostInterceptor.PROPERTY, AppRun.server().url());
        }
    }

    @Test
    public void answersArrivingAfterTheAppIsClosedAreDropped() throws Exception {
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("");
        // Produces the intent that the splash screen would pass to the main activity, so this test
        // can build that activity itself through a controller.
        Intent start = AppRun.splashToMain(new Intent(Intent.ACTION_MAIN));
        // the home's headlines and the news list are answered once the app is closed
        final CountDownLatch closed = new CountDownLatch(1);
        final AtomicInteger answered = new AtomicInteger();
        HttpServer late = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Requests under /v1/link/ block on the latch for up to ten seconds. All other paths go
        // straight through. Each request is then forwarded to the shared server with the same path
        // and query, and its body is sent back with status 200.
        late.createContext("/", exchange -> {
            boolean link = exchange.getRequestURI().getPath().startsWith("/v1/link/");
            byte[] body;
            try {
                closed.await(link ? 10 : 0, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            try (InputStream in = new URL(AppRun.server().url() + exchange.getRequestURI()).openStream()) {
                body = in.readAllBytes();
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            // Only link answers are counted, and only after the exchange is closed, so answered
            // reaching 2 means both delayed answers have been written out.
            answered.addAndGet(link ? 1 : 0);
        });
        // A cached pool keeps a blocked link request from holding up the others. Without an
        // executor, HttpServer handles exchanges on its single dispatcher thread.
        late.setExecutor(Executors.newCachedThreadPool());
        late.start();
        System.setProperty(ApiHostInterceptor.PROPERTY, "http://127.0.0.1:" + late.getAddress().getPort());
        try {
            ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, start).setup();
            AppRun.tapDrawerRow(app.get(), R.string.menu_list_item_haberler);
            // Running the pending transactions makes the news fragment start its request before
            // the activity is torn down.
            app.get().getSupportFragmentManager().executePendingTransactions();
            // The activity is destroyed first and only then is the latch released, so both answers
            // arrive after it is gone. The test passes if handling them throws nothing.
            app.pause().stop().destroy();
            closed.countDown();
            AppRun.idleUntil(() -> answered.get() == 2);
            // settle runs whatever main-thread callbacks those late answers queued.
            AppRun.settle();
        } finally {
            late.stop(0);
            System.setProperty(ApiHostInterceptor.PROPERTY, AppRun.server().url());
        }
    }

    @Test
    public void articleByUrlIsFetchedAndShown() throws Exception {
        MainActivity main = AppRun.start();
        // as FragmentHandlerMain.handleNewsScreenWithUrl does for a push or a linked article;
        // an unknown article (404) arrives as a failed answer and shows nothing
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_activity_content_frame,
                NewsFragment.newInstance("/haberler/yok"), NewsFragment.getFragmentTagString()).commit();
        // commit only schedules the replace. settle runs it together with the failing fetch, after
        // which the title must still be empty.
        AppRun.settle();
        assertEquals(0, ((TextView) main.findViewById(R.id.news_text_title)).length());

        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_activity_content_frame,
                NewsFragment.newInstance("/haberler/tarif-kitabi"), NewsFragment.getFragmentTagString()).commitNow();

        assertEquals("Yemek Atölyesi tarif kitabı", shownText(main, R.id.news_text_title));
        // CreatedDate 2024-05-15T08:00:00, read in channel time
        assertEquals("Giriş Tarihi: 2024-05-15", shownText(main, R.id.news_date));
    }

    @Test
    public void adsComeBeforeItemsZeroFiveAndTen() throws Exception {
        MainActivity main = AppRun.start();
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < 11; i++) {
            // Builds eleven items, n0 to n10, joined by commas. Item 0 gets no leading comma.
            items.append(i == 0 ? "" : ",").append("{\"Title\":\"n").append(i).append("\"}");
        }
        // The items are wrapped in the envelope the app parses: meta.status_code 200 and
        // data.newsList with Status true and a Response array. The server below returns this same
        // body for every path.
        final byte[] body = ("{\"meta\":{\"status_code\":200},\"data\":{\"newsList\":{\"Status\":true,\"Response\":[" + items + "]}}}")
                .getBytes(StandardCharsets.UTF_8);
        HttpServer feed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        feed.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        feed.start();
        // Saves the current host so the finally block can restore it exactly, whatever it was.
        String host = System.getProperty(ApiHostInterceptor.PROPERTY);
        System.setProperty(ApiHostInterceptor.PROPERTY, "http://127.0.0.1:" + feed.getAddress().getPort());
        try {
            RecyclerView list = openNewsList(main);
            // a 320x142 banner and 300x250 rectangles before items 0, 5 and 10
            String[] rows = {"ad 142", "n0", "n1", "n2", "n3", "n4", "ad 250", "n5", "n6", "n7", "n8", "n9", "ad 250", "n10"};
            // Eleven news items plus three ads give 14 rows.
            assertEquals(rows.length, list.getAdapter().getItemCount());
            for (int i = 0; i < rows.length; i++) {
                assertEquals(rows[i], row(list, i));
            }
        } finally {
            feed.stop(0);
            System.setProperty(ApiHostInterceptor.PROPERTY, host);
        }
    }
}
