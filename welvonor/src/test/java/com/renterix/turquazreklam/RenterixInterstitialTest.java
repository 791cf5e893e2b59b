/*
 * Robolectric tests of RenterixInterstitial, with the ad class shadowed by LoadedAd, which always
 * reports loaded and counts show calls. The first test stores a last-shown time 30 days back under
 * the key the interstitial reads, opens a drawer screen and expects one show; a second show right
 * away stays blocked by the interval. The second test reads the npa extra of the request built at
 * start, before consent, and of a request built with the last constructor argument true.
 */
package com.renterix.turquazreklam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import tr.welvonor.ATVApp;
import tr.welvonor.AppRun;
import tr.welvonor.R;
import tr.welvonor.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp", shadows = RenterixInterstitialTest.LoadedAd.class)
public class RenterixInterstitialTest {

    /** An interstitial that has always loaded; counts the shows. */
    @Implements(PublisherInterstitialAd.class)
    public static class LoadedAd {
        /**
         * Static so the test can read it, and it carries over between tests, so each count is
         * reset before the step being measured.
         */
        static int shown;

        @Implementation
        protected boolean isLoaded() {
            return true;
        }

        @Implementation
        protected void show() {
            shown++;
        }
    }

    @Test
    public void interstitialShowsOnlyOnceItsIntervalHasPassed() throws Exception {
        MainActivity main = AppRun.start();
        // the last interstitial was 30 days ago, more milliseconds than an int holds
        String longAgo = new SimpleDateFormat("ddMMyyyyHHmmss").format(new Date(System.currentTimeMillis() - 30L * 24 * 3600 * 1000));
        // commit writes synchronously, so the time is stored before the drawer tap reads it; the
        // date pattern above is the one under which it is stored.
        main.getSharedPreferences("RenterixInterstitial", Context.MODE_PRIVATE).edit().putString("whenMinuteTime", longAgo).commit();
        LoadedAd.shown = 0;

        AppRun.tapDrawerRow(main, R.string.menu_list_item_yayin_akisi);
        AppRun.settle();
        assertEquals(1, LoadedAd.shown);
        // the served interval is 5 minutes
        ATVApp.getInstance().getRenterixInterstitial().show();
        // Five minutes have not passed since the show just counted, so the count stays at 1.
        assertEquals(1, LoadedAd.shown);
    }

    @Test
    public void adRequestIsNonPersonalizedWithoutTargetingConsent() throws Exception {
        MainActivity main = AppRun.start();
        // made at the splash, before any consent
        RenterixInterstitial interstitial = ATVApp.getInstance().getRenterixInterstitial();
        // npa "1" in the AdMob extras marks the request as non-personalized.
        assertEquals("1", interstitial.request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        // With the last argument true the request carries no AdMob extras at all, so there is no
        // npa flag.
        assertNull(new RenterixInterstitial(main, "/1234/welvonor/overlay", 5, true).request.getNetworkExtrasBundle(AdMobAdapter.class));
    }

}
