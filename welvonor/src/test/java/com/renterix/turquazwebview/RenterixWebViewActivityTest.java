/*
 * Robolectric tests of RenterixWebViewActivity, opened through its static open method and built
 * from the intent that call started. The first test checks the first loaded URL and the home,
 * refresh, back and close buttons against the shadow WebView's records and counters. The second
 * test calls the WebViewClient's shouldOverrideUrlLoading directly. It checks that a link to the
 * given domain closes the screen, and that with another app's package a close link opens that
 * package's store page instead.
 */
package com.renterix.turquazwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class RenterixWebViewActivityTest {
    private static final String PAGE = "https://www.atv.com.tr/yarisma";

    private static RenterixWebViewActivity open(String otherAppBundle) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RenterixWebViewActivity.open(caller, PAGE, "https://www.atv.com.tr", otherAppBundle);
        return Robolectric.buildActivity(RenterixWebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void loadsThePageAndItsButtonsBrowse() {
        RenterixWebViewActivity browser = open("none");
        WebView web = browser.findViewById(R.id.webview);
        ShadowWebView page = shadowOf(web);
        assertEquals(PAGE, page.getLastLoadedUrl());

        // Loading another page first shows that home goes back to the start address rather than
        // reloading the current page.
        web.loadUrl(PAGE + "/kurallar");
        browser.findViewById(R.id.imageHome).performClick();
        assertEquals(PAGE, page.getLastLoadedUrl());
        browser.findViewById(R.id.imageRefresh).performClick();
        assertEquals(1, page.getReloadInvocations());
        // The shadow has no history by default; this lets a go-back happen so its count can be
        // checked.
        page.setCanGoBack(true);
        browser.findViewById(R.id.imageBack).performClick();
        assertEquals(1, page.getGoBackInvocations());
        // Going back leaves the screen open, unlike the close button below.
        assertFalse(browser.isFinishing());
        browser.findViewById(R.id.imageClose).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aLinkToTheDomainClosesTheScreenOrOpensTheOtherApp() {
        RenterixWebViewActivity browser = open("none");
        WebView web = browser.findViewById(R.id.webview);
        // true means the WebView does not load the link itself; the activity handled it by
        // finishing.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.atv.com.tr/"));
        assertTrue(browser.isFinishing());

        browser = open("tr.other.app");
        web = browser.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tmg://close"));
        // The store link carries the package passed to open, and the screen stays open.
        assertEquals("market://details?id=tr.other.app", shadowOf(browser).getNextStartedActivity().getDataString());
        assertFalse(browser.isFinishing());
    }
}
