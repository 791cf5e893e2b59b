/*
 * Covers the update offer. AppRun.proxy rewrites the served Version field, and for the forced case
 * the Force field too, so the server reports a newer app. Without force, MainActivity shows an
 * AlertDialog whose positive button opens the store and keeps the app running. With force, the
 * splash shows a non-cancelable dialog, starts nothing else and finishes after opening the store.
 * Further tests check RenterixHelper.isNewAppVersion and the progress dialog shown before a video.
 */
package tr.welvonor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import androidx.test.platform.app.InstrumentationRegistry;

import com.renterix.turquazapi.ApiHostInterceptor;
import com.renterix.turquazvideo.SparkPlayerAcitivty;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tr.welvonor.AppRun;
import tr.welvonor.event.AnnouncementClickedEvent;
import tr.welvonor.sdk.RenterixHelper;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    private static final String MARKET = "market://details?id=tr.welvonor";

    @After
    public void restoreHost() throws IOException {
        System.setProperty(ApiHostInterceptor.PROPERTY, AppRun.server().url());
    }

    @Test
    public void newerServedVersionIsOfferedOnTheHomeScreen() throws Exception {
        // Every proxied response reports 1.1.0 instead of 1.0.0, which the app treats as newer
        // than its own version.
        System.setProperty(ApiHostInterceptor.PROPERTY, AppRun.proxy("\"Version\":\"1.0.0\"", "\"Version\":\"1.1.0\""));
        MainActivity main = AppRun.start();
        AlertDialog offer = null;
        // Keeps the last AlertDialog among all shown dialogs and skips dialogs of other types; if
        // there is none, offer stays null and isShowing throws.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            offer = d instanceof AlertDialog ? (AlertDialog) d : offer;
        }
        assertTrue(offer.isShowing());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertEquals(MARKET, shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(main.isFinishing());
    }

    @Test
    public void forcedUpdateStopsAtTheSplashAndLeadsToTheStore() throws Exception {
        System.setProperty(ApiHostInterceptor.PROPERTY, AppRun.proxy("\"Version\":\"1.0.0\"", "\"Version\":\"1.1.0\"", "\"Force\":false", "\"Force\":true"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Waits for any dialog, relying on the forced update dialog being the first one the splash
        // shows.
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(shadowOf(update).isCancelable());

        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertEquals(MARKET, shadowOf(splash).getNextStartedActivity().getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void versionsAreComparedPartByPart() {
        // Parts are compared as numbers, so 10 beats 9 in the second part and 1.10.0 is newer than
        // 1.9.9, which a plain string comparison would get wrong.
        assertTrue(RenterixHelper.isNewAppVersion("1.10.0", "1.9.9"));
        assertTrue(RenterixHelper.isNewAppVersion("2.9.0", "1.10.0"));
        assertFalse(RenterixHelper.isNewAppVersion("1.10.0", "2.9.0"));
        // Equal versions do not count as newer.
        assertFalse(RenterixHelper.isNewAppVersion("1.0.0", "1.0.0"));
    }

    @Test
    public void progressDialogBeforeAVideoIsGoneOnceThePlayerCoversTheScreen() throws Exception {
        MainActivity main = AppRun.start();
        // a headline linking a video file, as the slider's page posts it
        main.bus.post(new AnnouncementClickedEvent(0, "http://127.0.0.1/videos/fragman.mp4", "Fragman"));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals(SparkPlayerAcitivty.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A player that covers the screen pauses MainActivity; calling onPause directly triggers
        // the dismissal.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        assertFalse(progress.isShowing());
    }

}
