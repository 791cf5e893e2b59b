package tr.welvonor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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
        tapRow(main, R.string.menu_list_item_hakkinda);
        AppRun.settle();
        for (List<String> service : sent()) {
            assertTrue(service.toString(), service.get(0).contains(RenterixParameter.VIEW_STATIC_PAGE));
        }
    }

    /** The messages each analytics stand-in logged. */
    private static List<List<String>> sent() {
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

    /** Taps the drawer row with this text. */
    private static void tapRow(MainActivity main, int text) {
        RecyclerView menu = main.findViewById(R.id.recycler_view_menu_list);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView label = menu.getChildAt(i).findViewById(R.id.menu_list_item_text);
            if (label != null && label.getText().toString().equals(main.getString(text))) {
                menu.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + main.getString(text));
    }
}
