/*
 * Checks the home screen that AppRun.start leaves on display: the category cards with their ad
 * slot, the header banner, the interstitial request, and the headline slider whose tap leads to
 * the video player. The RecordedInterstitial shadow replaces PublisherInterstitialAd's loadAd and
 * only logs who asked for which unit. instrumentedPackages lets Robolectric apply that shadow to
 * the library class. One test routes API answers through AppRun.proxy by changing the host system
 * property, and it restores the shared server's URL in finally so later tests get normal answers.
 */
package tr.welvonor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.renterix.turquazapi.ApiHostInterceptor;
import com.renterix.turquazvideo.SparkPlayerAcitivty;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import tr.welvonor.AppRun;
import tr.welvonor.R;
import tr.welvonor.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreenFragmentTest.RecordedInterstitial.class, instrumentedPackages = "com.google.android.gms.ads.doubleclick")
public class MainScreenFragmentTest {

    @Test
    public void homeCardsHaveAnAdSlotEveryThirdCardAndTheBannersAreRequested() throws Exception {
        MainActivity main = AppRun.start();
        RecyclerView cards = main.findViewById(R.id.recycler_view_categories);
        // four home categories; config/137 puts a feed rectangle after every third
        assertEquals(5, cards.getAdapter().getItemCount());
        // Cards fill positions 0 to 2, so position 3 is the ad slot. Its item view holds a
        // container whose first child is the ad view.
        ViewGroup slot = (ViewGroup) cards.findViewHolderForAdapterPosition(3).itemView;
        PublisherAdView rectangle = (PublisherAdView) ((ViewGroup) slot.getChildAt(0)).getChildAt(0);
        assertEquals(new AdSize(300, 250), rectangle.getAdSize());
        assertEquals("/1234/welvonor/home-300x250", rectangle.getAdUnitId());
        // isLoading being true shows that a load was started on the rectangle, not just that the
        // view exists.
        assertTrue(rectangle.isLoading());

        PublisherAdView header = main.findViewById(R.id.ad_view);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertTrue(header.isLoading());
        // Entries combine the requesting context's simple class name with the ad unit id, built by
        // the shadow's loadAd below.
        assertTrue(RecordedInterstitial.requested.contains("MainActivity /1234/welvonor/overlay2"));
    }

    @Test
    public void sliderShowsTheHeadlinesAndATapFollowsItsLink() throws Exception {
        MainActivity main = AppRun.start();
        ViewPager slider = main.findViewById(R.id.main_screen_announcement_pager);
        assertEquals(3, slider.getAdapter().getCount());
        View first = slider.getChildAt(0);
        assertEquals("Kayıp Vadi başlıyor", ((TextView) first.findViewById(R.id.announcement_title)).getText().toString());
        // its link video://20101 plays the video link/315 gives
        first.findViewById(R.id.announcement_image).performClick();
        // The link first goes through an API call, so the test waits. peekNextStartedActivity
        // leaves the intent in place for getNextStartedActivity to take.
        AppRun.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(SparkPlayerAcitivty.class.getName(), player.getComponent().getClassName());
        assertEquals("http://127.0.0.1/video/20101.m3u8", player.getStringExtra("url"));
    }

    @Test
    public void homeWithoutHeadlinesLeavesTheSliderEmpty() throws Exception {
        // The proxy gets the headline fragment with its Response key and the same fragment with
        // that key renamed to x. The headline answer then reaches the app without a Response list,
        // while the category answer is left as it was.
        System.setProperty(ApiHostInterceptor.PROPERTY, AppRun.proxy("\"headLine\":{\"Status\":true,\"Response\":", "\"headLine\":{\"Status\":true,\"x\":"));
        try {
            MainActivity main = AppRun.start();
            // With no headlines the pager never gets an adapter, yet the cards below still load
            // all five items.
            assertNull(((ViewPager) main.findViewById(R.id.main_screen_announcement_pager)).getAdapter());
            assertEquals(5, ((RecyclerView) main.findViewById(R.id.recycler_view_categories)).getAdapter().getItemCount());
        } finally {
            // Restores the shared server's URL even when an assertion fails, since the property is
            // process-wide.
            System.setProperty(ApiHostInterceptor.PROPERTY, AppRun.server().url());
        }
    }

    /** Records "activity adUnit" of each interstitial the app asks for. */
    @Implements(PublisherInterstitialAd.class)
    public static class RecordedInterstitial {
        /**
         * This list is static and never cleared, so it collects across all tests in the class;
         * assertions therefore use contains rather than an exact match.
         */
        static final List<String> requested = new ArrayList<>();
        /**
         * Robolectric injects the instance being shadowed, which lets the shadow read the real ad
         * unit id.
         */
        @RealObject PublisherInterstitialAd real;
        private Context context;

        @Implementation
        protected void __constructor__(Context context) {
            this.context = context;
            Shadow.invokeConstructor(PublisherInterstitialAd.class, real, ClassParameter.from(Context.class, context));
        }

        @Implementation
        protected void loadAd(PublisherAdRequest request) {
            // Replaces the real load entirely, so no ad request leaves the test. Only the log
            // entry is made.
            requested.add(context.getClass().getSimpleName() + " " + real.getAdUnitId());
        }
    }
}
