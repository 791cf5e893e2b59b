/*
 * Checks that the app-bar button and the drawer row both start the video player activity with the
 * configured live stream address in its "url" extra.
 */
package tr.welvonor.fragment.handler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renterix.turquazvideo.SparkPlayerAcitivty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tr.welvonor.AppRun;
import tr.welvonor.R;
import tr.welvonor.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LiveStreamTest {
    /** Stream.URL of the stand-in's config. */
    private static final String LIVE = "http://127.0.0.1/live/index.m3u8";

    private static void assertPlaysLive(MainActivity main) {
        // Robolectric hands out each recorded activity start only once, so every call checks the
        // launch that the preceding tap caused.
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(SparkPlayerAcitivty.class.getName(), player.getComponent().getClassName());
        assertEquals(LIVE, player.getStringExtra("url"));
    }

    @Test
    public void drawerRowAndAppBarButtonPlayTheConfiguredLiveStream() throws Exception {
        MainActivity main = AppRun.start();
        main.findViewById(R.id.app_bar_right).performClick();
        assertPlaysLive(main);
        // lets ButterKnife take clicks again
        AppRun.settle();

        // The second path, the drawer row, must start the same player with the same address.
        AppRun.tapDrawerRow(main, R.string.menu_list_item_canli_yayin);
        assertPlaysLive(main);
    }
}
