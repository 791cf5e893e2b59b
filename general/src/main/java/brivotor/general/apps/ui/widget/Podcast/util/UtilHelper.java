/*
 * Static helpers that tell which app build is running from its package name, convert dp to pixels,
 * and log a Firebase Analytics event from a string map.
 */
package brivotor.general.apps.ui.widget.Podcast.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

public class UtilHelper {
    public static final String TAG = "<*>TurkuvzRadyo";

    public static String VAV_RADYO_BUNDLE_ID = "com.brivotor.vavradyo";

    public static boolean isVavRadyo(Context context) {
        // A package name that only begins with this prefix, such as one with an added suffix, also
        // counts as a match.
        return context.getPackageName().startsWith(VAV_RADYO_BUNDLE_ID);
    }

    public static String BRIVOTOR_RADYO_BUNDLE_ID = "com.brivotor.turkuvazradyolar";

    public static boolean isBrivotorRadyo(Context context) {
        return context.getPackageName().startsWith(BRIVOTOR_RADYO_BUNDLE_ID);
    }

    public static int getPx(Activity activity, int dimensionDp) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values; for
        // example, 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
        return (int) (dimensionDp * density + 0.5f);
    }

    public static void sendEventName(Context context, String eventName, HashMap<String, String> data) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        final Bundle bundle = new Bundle();
        for (String key : data.keySet()) {
            bundle.putString(key, data.get(key));
        }

        mFirebaseAnalytics.logEvent(eventName, bundle);
    }
}
