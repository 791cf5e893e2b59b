/*
 * Robolectric tests of RenterixApiController: its connectivity check, its no-internet alert with
 * two buttons, and its host lookup for each environment. The first test drives a real activity,
 * removes the network through the shadow ConnectivityManager and clicks the alert's positive
 * button. The second test changes the static apiType and restores it in a finally block.
 */
package com.renterix.turquazapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RenterixApiControllerTest {

    @Test
    public void offlineShowsTheAlertAndItsButtonsAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh Robolectric activity reports an active network by default, so the check is true
        // before the network is removed.
        assertTrue(RenterixApiController.isOnline(activity));
        // A null active network is what isOnline reads as offline in the next assertion.
        shadowOf((ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(RenterixApiController.isOnline(activity));

        final List<String> answers = new ArrayList<>();
        RenterixApiController.showInternetAlert(activity, "Tekrar dene", "Kapat", new RenterixApiController.AlertListener() {
            public void okey() { answers.add("okey"); }
            public void cancel() { answers.add("cancel"); }
        });
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Lütfen internet bağlantınızı kontrol ediniz.", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work is posted, so idling the main looper runs the listener before the
        // answers are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the positive button was clicked, so exactly one answer, okey, is expected and
        // cancel never ran.
        assertEquals("[okey]", answers.toString());
    }

    @Test
    public void hostFollowsTheChosenEnvironment() {
        try {
            assertEquals("https://api.mediagroup.example", RenterixApiController.get(RenterixApiController.ApiHost.NEWAPI));
            // apiType is static and shared by every test in the same run.
            RenterixApiController.apiType = RenterixApiController.ApiType.QA;
            assertEquals("http://mobileapi-qa.dev.example", RenterixApiController.get(RenterixApiController.ApiHost.MOBILEAPI));
        } finally {
            // Putting NORMAL back in finally keeps the QA host away from later tests even if an
            // assertion above fails.
            RenterixApiController.apiType = RenterixApiController.ApiType.NORMAL;
        }
    }
}
