/*
 * Chained setters each return the same object, so a caller can set the flags, the name and the
 * parameters in any order. Nothing is sent until the single sendEvent call, which hands the
 * collected name and Bundle to FirebaseAnalytics.logEvent.
 */
package brivotor.general.apps.analytic;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * One analytics event, built fluently and sent to Firebase Analytics.
 */
public class BrivotorAnalytic {
    private final Context context;
    /**
     * Shared by every sendEvent on this object, and a second addParameter with the same key
     * replaces the earlier value.
     */
    private final Bundle parameters = new Bundle();
    private String eventName;
    private boolean isPageView;
    private boolean loggable;

    public BrivotorAnalytic(Context context) {
        this.context = context;
    }

    public BrivotorAnalytic setIsPageView(boolean isPageView) {
        this.isPageView = isPageView;
        return this;
    }

    public BrivotorAnalytic setLoggable(boolean loggable) {
        this.loggable = loggable;
        return this;
    }

    public BrivotorAnalytic setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public BrivotorAnalytic addParameter(String key, String value) {
        parameters.putString(key, value);
        return this;
    }

    /**
     * A page view is sent as screen_view with the event name as the screen.
     */
    public void sendEvent() {
        // Worked case: eventName "home" with isPageView set gives the event screen_view, with
        // screen_name "home" added to the parameters; without isPageView the event is sent as
        // "home".
        String name = eventName;
        if (isPageView) {
            parameters.putString("screen_name", eventName);
            name = "screen_view";
        }
        // Printing to logcat happens only when loggable is set, but the Firebase call below runs
        // either way.
        if (loggable) {
            Log.d("BrivotorAnalytic", name + " " + parameters);
        }
        FirebaseAnalytics.getInstance(context).logEvent(name, parameters);
    }
}
