/*
 * Robolectric tests of the consent sheet that MainActivity shows at start, run with a tall-screen
 * qualifier. Each test starts the app through AppRun. One test rewrites the config and country
 * responses through AppRun.proxy, and the After method restores the host property after every
 * test. The tests check the sheet's title for each country and config, what accepting stores in
 * GdprPreferences, that the drawer's settings row opens a sheet again, and that the privacy text
 * appears both in the sheet's popup and on the page opened from the drawer.
 */
package com.renterix.turquazgdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renterix.turquazapi.ApiHostInterceptor;

import java.io.IOException;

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
        // Runs after each test, so a proxy set by one test never reaches the next one.
        System.setProperty(ApiHostInterceptor.PROPERTY, AppRun.server().url());
    }

    @Test
    public void sheetAtStartStoresTheChoicesAndSettingsRowShowsItAgain() throws Exception {
        MainActivity main = AppRun.start();
        // The latest dialog after start is the consent sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // the stand-in's country check answers TR, a KVKK country of config/168
        assertEquals("Kişisel verileriniz", ((TextView) sheet.findViewById(R.id.tv_gdprTitle)).getText().toString());
        ((CheckBox) sheet.findViewById(R.id.cb_gdprButton2)).setChecked(false);
        // With the second checkbox cleared before accepting, the stored choices below are
        // statistics on and targeting off.
        sheet.findViewById(R.id.btn_gdprAccept).performClick();
        AppRun.settle();

        assertFalse(sheet.isShowing());
        // Accepting records the KVKK version and the country the sheet was shown for, here 1 and
        // TR.
        assertEquals(1, GdprPreferences.getKvkkVersion(main));
        assertEquals("TR", GdprPreferences.getCurrentCountry(main));
        assertTrue(GdprPreferences.getAppIstatistik(main));
        assertFalse(GdprPreferences.getAppHedefleme(main));

        AppRun.tapDrawerRow(main, tr.welvonor.R.string.menu_list_item_change_settings);
        // The closed sheet is still the latest dialog until a new one opens, so the test waits for
        // a different dialog.
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != sheet);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void gdprOnlyConfigShowsTheGdprSheetInAGdprCountry() throws Exception {
        // Turning kvkk off and answering DE leaves only the GDPR rule, so the sheet shows its
        // English title.
        System.setProperty(ApiHostInterceptor.PROPERTY, AppRun.proxy(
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
        // The popup opens only after its text has loaded, so the test idles until an alert exists.
        AppRun.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Gizlilik Politikası", shadowOf(popup).getTitle().toString());
        // The popup's view is a WebView, and the check reads the HTML last passed to
        // loadDataWithBaseURL.
        assertTrue(shadowOf((WebView) shadowOf(popup).getView()).getLastLoadDataWithBaseURL().data.contains("istatistik ve reklam"));

        AppRun.tapDrawerRow(main, tr.welvonor.R.string.menu_list_item_privacy_policy);
        VeriPolitikasiActivity page = Robolectric.buildActivity(VeriPolitikasiActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The title is set once the page's content arrives, so the test waits for it before
        // reading the WebView.
        AppRun.idleUntil(() -> "Gizlilik Politikası".equals(String.valueOf(page.getSupportActionBar().getTitle())));
        WebView web = page.findViewById(tr.welvonor.R.id.webViewVeriPolitikasi);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("istatistik ve reklam"));
    }

}
