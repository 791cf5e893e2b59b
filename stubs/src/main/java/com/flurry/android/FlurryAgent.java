// Stand-in for the Flurry SDK (not served by any registry): only the members this project calls.
package com.flurry.android;

import android.util.Log;

import java.util.Map;

/**
 * Events go to the local log instead of an analytics service.
 */
public final class FlurryAgent {
    private FlurryAgent() {
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.d("FlurryAgent", eventId + " " + parameters);
    }
}
