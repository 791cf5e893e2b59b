/*
 * Checks SplashActivity's start chain two ways. Against the local API server, it reaches
 * MainActivity with a filled drawer menu, a category list and the first headline on screen.
 * Against a local server that answers 500 to everything, it retries a bounded number of times and
 * never leaves the splash. The second test swaps the API host system property and restores or
 * clears it in finally.
 */
package tr.welvonor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.renterix.turquazapi.ApiHostInterceptor;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tr.welvonor.AppRun;
import tr.welvonor.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void startReachesHomeScreenFromServedData() throws Exception {
        MainActivity main = AppRun.start();

        RecyclerView menu = main.findViewById(R.id.recycler_view_menu_list);
        // More than five rows shows that the menu was filled from served data.
        assertTrue(menu.getAdapter().getItemCount() > 5);
        RecyclerView categories = main.findViewById(R.id.recycler_view_categories);
        assertTrue(categories.getAdapter().getItemCount() > 0);
        List<String> texts = new ArrayList<>();
        AppRun.visibleTexts(main.getWindow().getDecorView(), texts);
        // the first headline of link/282 in the stand-in's data set
        assertTrue(texts.toString(), texts.contains("Kayıp Vadi başlıyor"));
    }

    @Test
    public void failedRequestIsAskedAgainUntilTheBudgetIsSpent() throws Exception {
        final AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the OS pick a free port, and the counter records every request the app
        // makes.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            requests.incrementAndGet();
            // A length of -1 sends no body, so each request fails at once.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        String host = System.getProperty(ApiHostInterceptor.PROPERTY);
        System.setProperty(ApiHostInterceptor.PROPERTY, "http://127.0.0.1:" + failing.getAddress().getPort());
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            // Waits for the eleventh request; settle then leaves room for a twelfth, which must
            // not arrive.
            AppRun.idleUntil(() -> requests.get() >= 11);
            AppRun.settle();
            // the first request and ten retries, then nothing more; the splash stays
            assertEquals(11, requests.get());
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            failing.stop(0);
            // A null previous value means the property was unset, so it is cleared, because
            // System.setProperty rejects a null value.
            if (host == null) {
                System.clearProperty(ApiHostInterceptor.PROPERTY);
            } else {
                System.setProperty(ApiHostInterceptor.PROPERTY, host);
            }
        }
    }
}
