package com.renterix.turquazgdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renterix.turquazapi.ApiHostInterceptor;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import tr.welvonor.AppRun;
import tr.welvonor.activity.MainActivity;
import tr.welvonor.activity.VeriPolitikasiActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class GdprDialogTest {

    @After
    public void restoreHost() throws IOException {
        System.setProperty(ApiHostInterceptor.PROPERTY, AppRun.server().url());
    }

    @Test
    public void sheetAtStartStoresTheChoicesAndSettingsRowShowsItAgain() throws Exception {
        MainActivity main = AppRun.start();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // the stand-in's country check answers TR, a KVKK country of config/168
        assertEquals("Kişisel verileriniz", ((TextView) sheet.findViewById(R.id.tv_gdprTitle)).getText().toString());
        ((CheckBox) sheet.findViewById(R.id.cb_gdprButton2)).setChecked(false);
        sheet.findViewById(R.id.btn_gdprAccept).performClick();
        AppRun.settle();

        assertFalse(sheet.isShowing());
        assertEquals(1, GdprPreferences.getKvkkVersion(main));
        assertEquals("TR", GdprPreferences.getCurrentCountry(main));
        assertTrue(GdprPreferences.getAppIstatistik(main));
        assertFalse(GdprPreferences.getAppHedefleme(main));

        tapRow(main, tr.welvonor.R.string.menu_list_item_change_settings);
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != sheet);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void gdprOnlyConfigShowsTheGdprSheetInAGdprCountry() throws Exception {
        System.setProperty(ApiHostInterceptor.PROPERTY, proxy(
                "\"kvkk\":{\"active\":true}", "\"kvkk\":{\"active\":false}",
                "\"CountryCode\":\"TR\"", "\"CountryCode\":\"DE\""));
        AppRun.start();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("Your privacy", ((TextView) sheet.findViewById(R.id.tv_gdprTitle)).getText().toString());
    }

    @Test
    public void privacyPageFromDrawerAndPrivacyPopupFromSheet() throws Exception {
        MainActivity main = AppRun.start();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gdprPrivacyPolicy).performClick();
        AppRun.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Gizlilik Politikası", shadowOf(popup).getTitle().toString());
        assertTrue(shadowOf((WebView) shadowOf(popup).getView()).getLastLoadData().data.contains("istatistik ve reklam"));

        tapRow(main, tr.welvonor.R.string.menu_list_item_privacy_policy);
        VeriPolitikasiActivity page = Robolectric.buildActivity(VeriPolitikasiActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        AppRun.idleUntil(() -> "Gizlilik Politikası".equals(String.valueOf(page.getSupportActionBar().getTitle())));
        WebView web = page.findViewById(tr.welvonor.R.id.webViewVeriPolitikasi);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("istatistik ve reklam"));
    }

    /** Taps the drawer row with this text. */
    private static void tapRow(MainActivity main, int text) {
        RecyclerView menu = main.findViewById(tr.welvonor.R.id.recycler_view_menu_list);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView label = menu.getChildAt(i).findViewById(tr.welvonor.R.id.menu_list_item_text);
            if (label != null && label.getText().toString().equals(main.getString(text))) {
                menu.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + main.getString(text));
    }

    /** A local server that answers as the stand-in does, with each pair's first text replaced by its second. */
    private static String proxy(String... pairs) throws IOException {
        String target = AppRun.server().url();
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        proxy.createContext("/", exchange -> {
            String body;
            try (InputStream in = new URL(target + exchange.getRequestURI()).openStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            for (int i = 0; i < pairs.length; i += 2) {
                body = body.replace(pairs[i], pairs[i + 1]);
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        proxy.start();
        return "http://127.0.0.1:" + proxy.getAddress().getPort();
    }
}
