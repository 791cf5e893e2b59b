/*
 * Checks that a REGISTRATION_COMPLETE broadcast registers the device only once the
 * "sentTokenToServer" preference is true, by watching the log for the register messages. The
 * FirebaseToken shadow from SeriesPushTopicTest supplies a token. An extra receiver captures the
 * Context that broadcasts are delivered with, so the flag can be written to that context's default
 * preferences.
 */
package tr.welvonor.activity;

import static org.junit.Assert.assertFalse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import tr.welvonor.AppRun;
import tr.welvonor.fragment.SeriesPushTopicTest;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SeriesPushTopicTest.FirebaseToken.class, instrumentedPackages = "com.google.firebase.iid")
public class BaseActivityTest {

    /**
     * Scans every Robolectric log entry for an exact message match, so a message that only
     * contains the text does not count.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void registrationBroadcastRegistersTheDeviceOnceItsTokenIsSent() throws Exception {
        // Set before AppRun.start so the token is already in place when the activity starts.
        SeriesPushTopicTest.FirebaseToken.token = "test-token";
        MainActivity main = AppRun.start();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(main);
        final Context[] handed = new Context[1];
        broadcasts.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handed[0] = context;
            }
        }, new IntentFilter(BaseActivity.REGISTRATION_COMPLETE));

        // the token is not marked as sent to the server yet
        broadcasts.sendBroadcast(new Intent(BaseActivity.REGISTRATION_COMPLETE));
        // Gives the first broadcast time to act, so the negative check below is not made too
        // early.
        AppRun.settle();
        assertFalse(logged("GCM REGISTER DEVICE"));

        // marked in the preferences of the context receivers are handed (the broadcast manager, a
        // process singleton, keeps the application it first saw in this test JVM)
        PreferenceManager.getDefaultSharedPreferences(handed[0]).edit().putBoolean("sentTokenToServer", true).commit();
        broadcasts.sendBroadcast(new Intent(BaseActivity.REGISTRATION_COMPLETE));
        // Waits up to ten seconds for the successful register response to be logged.
        AppRun.idleUntil(() -> logged("RegisterDevice onResponse is success : true || Response : OK"));
    }
}
