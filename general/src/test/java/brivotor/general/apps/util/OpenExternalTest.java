package brivotor.general.apps.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * GlobalIntent.openExternal: a link's ExternalTypes prefix picks the screen, the rest is its target.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenExternalTest {

    @Test
    public void linkPrefixPicksTheScreen() {
        // setup() takes the activity through its lifecycle to resumed, so it can start others.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // link, screen, extra, its value
        String[][] routes = {
                {"news://601", "NewsDetailActivity", "id", "601"},
                {"video://701", "VideoDetailActivity", "id", "701"},
                {"videowithid://702", "VideoDetailActivity", "id", "702"},
                {"album://801", "GalleryActivity", "exType", "ALBUM"},
                {"photonews://802", "GalleryActivity", "exType", "PHOTO_NEWS"},
                {"author://5", "ColumnistDetailActivity", "id", "5"},
                {"articlesource://6", "ColumnistDetailActivity", "id", "6"},
                {"internal://https://www.channel-one.example/a", "InternalBrowserActivity", "url", "https://www.channel-one.example/a"},
                {"https://www.channel-one.example/b", "InternalBrowserActivity", "url", "https://www.channel-one.example/b"},
                {"page://settings", "SettingsActivity", null, null},
                {"livestream://http://127.0.0.1/live.m3u8", "DaionPlayerActivity", "videoUrlAddress", "http://127.0.0.1/live.m3u8"},
                {"series://201", "CustomTvSeriesActivity", "categoryID", "201"},
                {"programme://101", "CustomTvSeriesActivity", "categoryID", "101"},
        };
        // Each call starts one activity, and getNextStartedActivity takes them off in order, so
        // each check sees the intent from its own route.
        for (String[] route : routes) {
            // The two trailing arguments are the same for every route, and the test checks no
            // effect of them.
            GlobalIntent.openExternal(activity, route[0], "anasayfa", "");
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // The package is stripped from the class name, e.g. "x.y.NewsDetailActivity" becomes
            // "NewsDetailActivity". The link is the failure message, so a failure names the route.
            assertEquals(route[0], route[1], intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            if (route[2] != null) {
                assertEquals(route[0], route[3], intent.getStringExtra(route[2]));
            }
        }
        GlobalIntent.openExternal(activity, "external://https://www.channel-one.example", "", "");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.channel-one.example", view.getDataString());
    }
}
