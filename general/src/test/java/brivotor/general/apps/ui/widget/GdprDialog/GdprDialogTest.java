/*
 * Tests drive GdprDialog against the app's test server and read back GdprPreferences and
 * GlobalMethods.checkIfUserInEurope. The first test lets AppRun's start raise the sheet and checks
 * the privacy popup, the stored choices and that a second start only logs "ALREADY EXIST". The
 * other tests build the dialog directly through create(). clientAt reroutes the app's API calls
 * through a local proxy that adds X-Forwarded-For, so the server sees a chosen client address and
 * country. restoreHost runs after every test, points the API host property back at the server and
 * stops the proxy, so a rerouting never reaches the next test.
 */
package brivotor.general.apps.ui.widget.GdprDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import brivotor.general.apps.AppRun;
import brivotor.general.apps.R;
import brivotor.general.apps.api.ApiClient;
import brivotor.general.apps.ui.activity.core.CoreHomeActivity;
import brivotor.general.apps.util.GlobalMethods;

@RunWith(RobolectricTestRunner.class)
public class GdprDialogTest {
    /**
     * Set only by clientAt, which stops any earlier proxy before making a new one; null in tests
     * that never call it.
     */
    private HttpServer proxy;

    @After
    public void restoreHost() throws Exception {
        // ApiClient takes its host from this system property, so resetting it undoes clientAt for
        // the following tests.
        System.setProperty(ApiClient.API_HOST_PROPERTY, AppRun.server().url());
        if (proxy != null) {
            proxy.stop(0);
        }
    }

    @Test
    public void kvkkSheetAtFirstStartStoresTheChoicesAndIsNotAskedAgain() throws Exception {
        CoreHomeActivity home = AppRun.start();
        // The sheet appears only after the asynchronous country check, so the test waits until the
        // latest dialog is a GdprDialog that is showing.
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof GdprDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        // the stand-in's IP check answers TR for 127.0.0.1, a KVKK country of config/168
        assertEquals("Kişisel verileriniz", ((TextView) sheet.findViewById(R.id.tv_gdprTitle)).getText().toString());

        sheet.findViewById(R.id.tv_gdprPrivacyPolicy).performClick();
        AppRun.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Gizlilik Politikası", shadowOf(popup).getTitle().toString());
        assertTrue(shadowOf((WebView) shadowOf(popup).getView()).getLastLoadDataWithBaseURL().data.contains("istatistik ve reklam"));

        ((CheckBox) sheet.findViewById(R.id.cb_gdprButton2)).setChecked(false);
        // Accepting with the second box cleared stores KVKK version 1, country TR and targeting
        // off, and the user is not counted as in Europe.
        sheet.findViewById(R.id.btn_gdprAccept).performClick();
        AppRun.settle();
        assertFalse(sheet.isShowing());
        assertEquals(1, GdprPreferences.getKvkkVersion(home));
        assertEquals("TR", GdprPreferences.getCurrentCountry(home));
        assertFalse(GdprPreferences.getAppHedefleme(home));
        assertFalse(GlobalMethods.checkIfUserInEurope(home));

        // A second start with version 1 already stored logs the skip, and the number of GdprDialog
        // instances ever shown stays at one.
        AppRun.start();
        AppRun.idleUntil(() -> alreadyConsented(1));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof GdprDialog).count());
    }

    @Test
    public void partShownByCountry() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        clientAt("192.0.2.10");
        // a GDPR country gets the GDPR part, also when only GDPR is active
        Dialog sheet = create(activity, 1, true, false);
        AppRun.idleUntil(sheet::isShowing);
        assertEquals("Your privacy", ((TextView) sheet.findViewById(R.id.tv_gdprTitle)).getText().toString());
        sheet.findViewById(R.id.btn_gdprAccept).performClick();
        AppRun.settle();
        assertEquals(1, GdprPreferences.getGdprVersion(activity));
        assertEquals("DE", GdprPreferences.getCurrentCountry(activity));
        assertFalse(GdprPreferences.getAppHedefleme(activity));
        assertTrue(GlobalMethods.checkIfUserInEurope(activity));

        // a country in neither list gets no sheet and both consents
        clientAt("198.51.100.7");
        // With both parts active and a client in neither list, no sheet shows; the wait ends once
        // targeting consent is stored as true.
        Dialog none = create(activity, 1, true, true);
        AppRun.idleUntil(() -> GdprPreferences.getAppHedefleme(activity));
        assertFalse(none.isShowing());
    }

    @Test
    public void newerVersionAsksAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Dialog first = create(activity, 1, true, true);
        AppRun.idleUntil(first::isShowing);
        first.findViewById(R.id.btn_gdprAccept).performClick();
        AppRun.settle();

        // Creating the dialog again with the same KVKK version 1 logs "ALREADY EXIST" instead of
        // showing it.
        create(activity, 1, true, true);
        AppRun.idleUntil(() -> alreadyConsented(1));
        // KVKK version 2 is above the stored 1, so the sheet shows again.
        Dialog newer = create(activity, 2, true, true);
        AppRun.idleUntil(newer::isShowing);
    }

    private static GdprDialog create(Activity activity, int kvkkVersion, boolean gdpr, boolean kvkk) throws Exception {
        // Only the KVKK version and the two part flags vary between calls; the config id, the
        // privacy URL on the test server, the popup title and the other arguments stay fixed.
        GdprDialog dialog = new GdprDialog(activity, "168", AppRun.server().url() + "/general/privacy", "Gizlilik Politikası", 1, kvkkVersion, gdpr, kvkk, false);
        dialog.create();
        return dialog;
    }

    private static boolean alreadyConsented(int times) {
        // Log entries gather across starts within a test, so the threshold lets a caller wait for
        // the n-th skip rather than any skip.
        return ShadowLog.getLogsForTag("GdprDialog -->").stream().filter(l -> l.msg.startsWith("ALREADY EXIST")).count() >= times;
    }

    /** Sends the app's requests through a proxy that names ip as the caller, as a real one does. */
    private void clientAt(String ip) throws Exception {
        if (proxy != null) {
            proxy.stop(0);
        }
        String target = AppRun.server().url();
        // Port 0 lets the system pick a free loopback port, read back through getAddress when the
        // host property is set.
        proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        proxy.createContext("/", exchange -> {
            // Each path is forwarded unchanged to the test server, with the chosen address in
            // X-Forwarded-For.
            HttpURLConnection connection = (HttpURLConnection) new URL(target + exchange.getRequestURI()).openConnection();
            connection.setRequestProperty("X-Forwarded-For", ip);
            int status = connection.getResponseCode();
            byte[] body;
            // For statuses of 400 and above, HttpURLConnection keeps the body in the error stream,
            // and getInputStream would throw.
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                body = in.readAllBytes();
            }
            // The upstream content type, status and body length are copied, so the app parses the
            // answer as it would without the proxy.
            exchange.getResponseHeaders().set("Content-Type", connection.getContentType());
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        proxy.start();
        // All later API requests go through the proxy until restoreHost resets the property.
        System.setProperty(ApiClient.API_HOST_PROPERTY, "http://127.0.0.1:" + proxy.getAddress().getPort());
    }
}
