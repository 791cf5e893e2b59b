// Stand-in for Answers (not served by any registry): only the members this project calls.
package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Events go to the local log instead of an analytics service.
 */
public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.d("Answers", event.toString());
    }
}
