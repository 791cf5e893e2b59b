/*
 * Checks that each way an item reaches the app ends with CoreHomeActivity starting the right
 * screen. The ways are intent extras on the launch intent, an atv link combined with a deep link
 * stored in Preferences, and an Insider notification-open callback that arrives either before or
 * while the home screen runs. Each test reads the intents the home activity started from
 * Robolectric's shadow and checks their class and extras. Stored deep-link and Insider values must
 * be cleared from Preferences after use, so each one opens only once.
 */
package brivotor.general.apps.ui.activity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.useinsider.insider.Insider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brivotor.general.apps.AppRun;
import brivotor.general.apps.ui.activity.other.CustomTvSeriesActivity;
import brivotor.general.apps.ui.activity.other.NewsDetailActivity;
import brivotor.general.apps.util.Preferences;

/** What a push, a link or the Insider service hands the app opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeLinksTest {

    @Test
    public void pushExtrasOpenTheirItem() throws Exception {
        // The empty Runnable seeds nothing, so only the id and type extras decide what opens.
        CoreHomeActivity home = AppRun.start(new Intent(Intent.ACTION_MAIN).putExtra("id", "601").putExtra("type", "news"), () -> {
        });
        Intent news = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("601", news.getStringExtra("id"));
        // Only the path end is checked, because the host part comes from the test server's URL.
        assertTrue(news.getStringExtra("api").endsWith("/general/article?id="));
    }

    @Test
    public void appLinkAndStoredDeepLinkOpenOnce() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("atv://open?id=701&type=news"));
        // The manifest must resolve this link to CoreSplashActivity, not to the home screen.
        assertEquals(CoreSplashActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // The seeded id 602 differs from the link's own 701, so the two starts can be told apart.
        CoreHomeActivity home = AppRun.start(link, () -> {
            Preferences.save(RuntimeEnvironment.getApplication(), "deepLinkId", "602");
            Preferences.save(RuntimeEnvironment.getApplication(), "deepLinkType", "news");
        });
        // the latest first
        Intent stored = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), stored.getComponent().getClassName());
        assertEquals("602", stored.getStringExtra("id"));
        // The link's own id opens as a separate, second start.
        Intent news = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("701", news.getStringExtra("id"));
        // The stored id is cleared after use, so a later start would not open 602 again.
        assertEquals("", Preferences.getString(home, "deepLinkId"));
    }

    @Test
    public void insiderPushOpensWhatTheDeeplinkServiceNames() throws Exception {
        // The push carries only a page URL under data.pushKey. The expected categoryID 201 is not
        // in the push, so the app must resolve the URL to reach it.
        JSONObject push = new JSONObject("{\"data\": {\"pushKey\": \"https://www.channel-one.example/diziler/kayip-vadi\"}}");
        // opened before the app runs: kept until the home screen starts
        assertTrue(Insider.Instance.deliver(push, Insider.CallbackType.NOTIFICATION_OPEN));
        CoreHomeActivity home = AppRun.start();
        assertSeriesOpens(home);
        // A value kept for an early push is cleared once it has been used.
        assertEquals("", Preferences.getString(home, "insiderPushValue"));
        // opened while the home screen runs
        assertTrue(Insider.Instance.deliver(push, Insider.CallbackType.NOTIFICATION_OPEN));
        // The second delivery reaches the home screen that is already running.
        assertSeriesOpens(home);
    }

    @Test
    public void insiderPushWithoutItsKeyIsLeftAlone() throws Exception {
        // before the home screen runs, and while it runs
        assertTrue(Insider.Instance.deliver(new JSONObject(), Insider.CallbackType.NOTIFICATION_OPEN));
        CoreHomeActivity home = AppRun.start();
        // Nothing is kept for a push that lacks its key.
        assertEquals("", Preferences.getString(home, "insiderPushValue"));
        assertTrue(Insider.Instance.deliver(new JSONObject("{\"data\": {}}"), Insider.CallbackType.NOTIFICATION_OPEN));
    }

    /**
     * Polls until the home screen has started an activity. The lambda can only write through an
     * effectively final holder, hence the one-element array. It then checks that the started
     * screen is the series page for category 201.
     */
    private static void assertSeriesOpens(CoreHomeActivity home) throws Exception {
        Intent[] series = new Intent[1];
        AppRun.idleUntil(() -> (series[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(CustomTvSeriesActivity.class.getName(), series[0].getComponent().getClassName());
        assertEquals("201", series[0].getStringExtra("categoryID"));
    }
}
