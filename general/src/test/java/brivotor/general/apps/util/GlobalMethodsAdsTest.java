/*
 * Checks how GlobalMethods reads ad zones from a JSON string saved in Preferences, and when a slot
 * may show. Before each test a zone map is saved: the key "haber" holds 300x250 and sticky units,
 * and "201" holds a preroll with a vmap flag. The first test expects the category id's entry to be
 * used when one exists and the name's entry otherwise. The second expects a slot to show only when
 * its switches are on and the category has a zone.
 */
package brivotor.general.apps.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brivotor.general.apps.ui.enums.ActivityTypes;
import brivotor.general.apps.ui.enums.AdsType;
import brivotor.general.apps.ui.enums.ApiListEnums;

/** The rules the ad slots rest on: the zone of a category and the switches. */
@RunWith(RobolectricTestRunner.class)
public class GlobalMethodsAdsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void zones() {
        // The map has no "spor" key and no ADS_320x142 unit under any key, so lookups of those
        // give a null zone.
        Preferences.save(context, ApiListEnums.SETTINGS_ADS_ZONES.getType(), "{"
                + "\"haber\": {\"ADS_300x250\": {\"adUnit\": \"/1/haber_300x250\"}, \"ADS_STICKY\": {\"adUnit\": \"/1/haber_320x50\"}},"
                + "\"201\": {\"ADS_PREROLL_BOLUM\": {\"adUnit\": \"http://ads/vmap\", \"vmap\": true}}}");
    }

    @Test
    public void zoneByCategoryIdElseName() {
        assertEquals("/1/haber_300x250", GlobalMethods.getCategoryZone(context, "haber", "", AdsType.ADS_300x250).first);
        // Id "999" has no entry, so the lookup falls back to the name "haber".
        assertEquals("/1/haber_300x250", GlobalMethods.getCategoryZone(context, "haber", "999", AdsType.ADS_300x250).first);
        // Id "201" has an entry, so it wins, and its "vmap": true comes back as the pair's second
        // value.
        Pair<String, Boolean> roll = GlobalMethods.getCategoryZone(context, "haber", "201", AdsType.ADS_PREROLL_BOLUM);
        assertEquals("http://ads/vmap", roll.first);
        assertTrue(roll.second);
        // The id entry is used even though it lacks ADS_300x250: the name's 300x250 unit is not
        // reached, giving (null, false).
        Pair<String, Boolean> none = GlobalMethods.getCategoryZone(context, "haber", "201", AdsType.ADS_300x250);
        assertNull(none.first);
        assertFalse(none.second);
        assertNull(GlobalMethods.getCategoryZone(context, "haber", "", AdsType.ADS_320x142).first);
    }

    @Test
    public void slotNeedsSwitchesAndZone() {
        Preferences.save(context, ApiListEnums.SETTINGS_SHOWCASE_IS_ACTIVE.getType(), true);
        Preferences.save(context, ApiListEnums.SETTINGS_STICKY_IS_ACTIVE.getType(), true);
        // Only the general showcase switch is on, so category news shows but the home screen does
        // not.
        assertTrue(GlobalMethods.isShowcaseShow(context, "haber", "", ActivityTypes.CATEGORY_NEWS));
        assertFalse(GlobalMethods.isShowcaseShow(context, "haber", "", ActivityTypes.HOME_SCREEN));
        // Both switches are on, but "spor" has no zone, so nothing shows.
        assertFalse(GlobalMethods.isShowcaseShow(context, "spor", "", ActivityTypes.CATEGORY_NEWS));
        assertFalse(GlobalMethods.isMastheadShow(context, "haber", "", ActivityTypes.CATEGORY_NEWS));
        // The last argument must also be true for sticky to show.
        assertTrue(GlobalMethods.isStickyShow(context, "haber", "", ActivityTypes.CATEGORY_NEWS, true));
        assertFalse(GlobalMethods.isStickyShow(context, "haber", "", ActivityTypes.CATEGORY_NEWS, false));

        // Once the home-screen switch is on as well, the home screen shows the showcase.
        Preferences.save(context, ApiListEnums.SETTINGS_HOME_SCREEN_SHOWCASE_IS_ACTIVE.getType(), true);
        assertTrue(GlobalMethods.isShowcaseShow(context, "haber", "", ActivityTypes.HOME_SCREEN));
        // With the general switch off, neither screen shows, so the home screen needs both
        // switches.
        Preferences.save(context, ApiListEnums.SETTINGS_SHOWCASE_IS_ACTIVE.getType(), false);
        assertFalse(GlobalMethods.isShowcaseShow(context, "haber", "", ActivityTypes.HOME_SCREEN));
        assertFalse(GlobalMethods.isShowcaseShow(context, "haber", "", ActivityTypes.CATEGORY_NEWS));
    }
}
