/*
 * Checks that analytics events reach the four services only after the user accepts the consent
 * sheet. Each service's messages are read from the Robolectric log under its tag. Before consent
 * all four lists are empty; after accepting and opening a static page, each service's first
 * message names the static page view event.
 */
package tr.welvonor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import tr.welvonor.AppRun;
import tr.welvonor.R;
import tr.welvonor.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class RenterixAnalitikTest {
    private static final String[] SERVICES = {"Answers", "FirebaseAnalytics", "FlurryAgent", "Gemius"};

    @Test
    public void eventsReachTheServicesOnlyAfterStatisticsConsent() throws Exception {
        MainActivity main = AppRun.start();
        // the home page view came before any consent
        assertEquals("[[], [], [], []]", sent().toString());

        // the sheet's statistics box is checked by default
        ShadowDialog.getLatestDialog().findViewById(com.renterix.turquazgdpr.R.id.btn_gdprAccept).performClick();
        AppRun.settle();
        AppRun.tapDrawerRow(main, R.string.menu_list_item_hakkinda);
        AppRun.settle();
        // service.get(0) also requires each service to have logged at least one message after
        // consent.
        for (List<String> service : sent()) {
            assertTrue(service.toString(), service.get(0).contains(RenterixParameter.VIEW_STATIC_PAGE));
        }
    }

    /** The messages each analytics stand-in logged. */
    private static List<List<String>> sent() {
        // Items keep the log's order, so index 0 is each service's first message.
        List<List<String>> all = new ArrayList<>();
        for (String tag : SERVICES) {
            List<String> messages = new ArrayList<>();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
                messages.add(item.msg);
            }
            all.add(messages);
        }
        return all;
    }

}
