/*
 * Robolectric tests start home through AppRun with a stored targeting consent. A recursive view
 * search then collects the AdManagerAdView instances under chosen containers, and each ad's
 * visibility, placeholder text and last request are read. One test checks the three slot sizes,
 * the absence of AdMob extras with consent, where the showcase sits, and the sticky's refresh and
 * close button. A second test checks the "npa" flag without consent and a switched-off masthead on
 * the video tab. A third test checks that a drawer tap away from home shows the interstitial
 * dialog.
 */
package brivotor.general.apps.ui.widget.Ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import brivotor.general.apps.AppRun;
import brivotor.general.apps.R;
import brivotor.general.apps.ui.activity.core.CoreHomeActivity;
import brivotor.general.apps.ui.enums.ApiListEnums;
import brivotor.general.apps.ui.widget.GdprDialog.GdprPreferences;
import brivotor.general.apps.util.Preferences;

/**
 * The ads of the screens from the app's start: masthead, showcase and sticky slots, consent,
 * switches, the sticky's close button and the interstitial.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilAdsTest {

    /** The start with the ad targeting consent as the consent sheet left it. */
    private static CoreHomeActivity start(boolean consent) throws Exception {
        // The lambda passed to AppRun.start writes the consent value into GdprPreferences for the
        // application, so the start reads the chosen value rather than whatever an earlier run
        // left.
        return AppRun.start(new Intent(Intent.ACTION_MAIN), () -> GdprPreferences.setAppHedefleme(RuntimeEnvironment.getApplication(), consent));
    }

    @Test
    public void homeSlotsFillPersonalizedAndStickyCloses() throws Exception {
        CoreHomeActivity home = start(true);
        AdManagerAdView masthead = ads(home.frmMastedTopOfSlideMenu).get(0);
        AdManagerAdView showcase = ads(home.contentView).get(0);
        AdManagerAdView sticky = ads(home.frmSticky).get(0);
        assertEquals("AD 320x142", placeholder(masthead));
        assertEquals("AD 300x250", placeholder(showcase));
        assertEquals("AD 320x50", placeholder(sticky));
        for (AdManagerAdView ad : new AdManagerAdView[]{masthead, showcase, sticky}) {
            // With consent given, none of the three requests carries an AdMobAdapter extras
            // bundle, so getNetworkExtrasBundle returns null for each of them.
            assertNull(ad.getLastRequest().getNetworkExtrasBundle(AdMobAdapter.class));
        }
        // the showcase sits between the second and the third widget
        int at = home.contentView.indexOfChild((View) showcase.getParent());
        // The slot's wrapper index must lie strictly between the indexes of newsScrollArray
        // entries 1 and 2 (zero based), which are the second and third widgets.
        assertTrue(home.contentView.indexOfChild(home.newsScrollArray.get(1)) < at && at < home.contentView.indexOfChild(home.newsScrollArray.get(2)));

        // a refresh of the sticky keeps one banner; its close button takes it away
        sticky.loadAd(sticky.getLastRequest());
        AppRun.settle();
        assertEquals(1, home.frmSticky.getChildCount());
        List<ImageButton> close = find(home.frmSticky, ImageButton.class);
        assertEquals(1, close.size());
        // at the banner's bottom right
        View banner = (View) close.get(0).getParent();
        // The button's right and bottom edges equal its parent's width and height in the parent's
        // coordinates, which places it flush in the bottom right corner.
        assertEquals(banner.getWidth(), close.get(0).getRight());
        assertEquals(banner.getHeight(), close.get(0).getBottom());
        close.get(0).performClick();
        assertEquals(0, home.frmSticky.getChildCount());
    }

    @Test
    public void withoutConsentNonPersonalizedAndSwitchedOffSlotStaysEmpty() throws Exception {
        CoreHomeActivity home = start(false);
        List<AdManagerAdView> shown = ads(home.getWindow().getDecorView());
        assertEquals(3, shown.size());
        for (AdManagerAdView ad : shown) {
            // Without consent, each of the three requests carries AdMobAdapter extras whose "npa"
            // value is the string "1".
            assertEquals("1", ad.getLastRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        }

        // masthead ads switched off: the video tab fills its sticky, not the masthead
        Preferences.save(home, ApiListEnums.SETTINGS_MASTHEAD_IS_ACTIVE.getType(), false);
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navigation_video_gallery);
        // The tab switch loads asynchronously, so the test waits until exactly one ad sits in the
        // sticky frame; the masthead frame stays empty because the setting was saved as false just
        // before.
        AppRun.idleUntil(() -> ads(home.frmSticky).size() == 1);
        // The video tab's sticky asks for 320x100, unlike home's 320x50.
        assertEquals("AD 320x100", placeholder(ads(home.frmSticky).get(0)));
        assertEquals(0, home.frmMastedTopOfSlideMenu.getChildCount());
    }

    @Test
    public void interstitialShowsOnDrawerTapOutsideHome() throws Exception {
        CoreHomeActivity home = AppRun.start();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navigation_video_gallery);
        ExpandableListView drawer = home.findViewById(R.id.navLeftMenu);
        // Position 0 with a null view taps the first drawer entry; the video tab was selected
        // first, so the tap happens outside home.
        drawer.performItemClick(null, 0, 0);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals("AD interstitial", find(ad.getWindow().getDecorView(), TextView.class).get(0).getText().toString());
    }

    private static String placeholder(AdManagerAdView ad) {
        // Requiring VISIBLE first means a slot that is filled but hidden fails here instead of
        // returning its label.
        assertEquals(View.VISIBLE, ad.getVisibility());
        return ((TextView) ad.getChildAt(0)).getText().toString();
    }

    private static List<AdManagerAdView> ads(View root) {
        return find(root, AdManagerAdView.class);
    }

    /**
     * Depth-first walk that adds a matching view before its children, so results come in layout
     * order; callers rely on index 0 being the first match.
     */
    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
