// Stand-in for the Insider SDK (not served by any registry): only the members this project calls.
package com.useinsider.insider;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Events and user attributes go to the local log instead of the Insider service, and are kept
 * for reading back. No push service runs: deliver hands a push to the registered callback the
 * way the service would.
 */
public class Insider {
    private static final String TAG = "Insider";

    public static final Insider Instance = new Insider();

    /** What a callback from the service is about. */
    public enum CallbackType { NOTIFICATION_OPEN, TEMP_STORE_CUSTOM_ACTION, INAPP_SEEN }

    public interface Callback {
        void onCallback(JSONObject data, CallbackType type);
    }

    private final InsiderUser currentUser = new InsiderUser();
    private final List<InsiderEvent> taggedEvents = Collections.synchronizedList(new ArrayList<>());
    private volatile Callback callback;
    private int homePageVisits;

    private Insider() {
    }

    public synchronized void visitHomePage() {
        homePageVisits++;
        Log.d(TAG, "visitHomePage #" + homePageVisits);
    }

    public synchronized int getHomePageVisits() {
        return homePageVisits;
    }

    /** One callback at a time: a later registration replaces the earlier one. */
    public void registerInsiderCallback(Callback callback) {
        this.callback = callback;
        Log.d(TAG, "callback registered");
    }

    /**
     * Hands data of the given type to the registered callback on the calling thread.
     *
     * @return false when no callback is registered (the data is then only logged)
     */
    public boolean deliver(JSONObject data, CallbackType type) {
        Callback cb = callback;
        Log.d(TAG, "deliver " + type + " " + data + (cb == null ? " (no callback)" : ""));
        if (cb == null) {
            return false;
        }
        cb.onCallback(data, type);
        return true;
    }

    public InsiderUser getCurrentUser() {
        return currentUser;
    }

    public InsiderEvent tagEvent(String name) {
        return new InsiderEvent(name);
    }

    /** The events built so far, oldest first. */
    public List<InsiderEvent> getTaggedEvents() {
        synchronized (taggedEvents) {
            return new ArrayList<>(taggedEvents);
        }
    }

    void record(InsiderEvent event) {
        taggedEvents.add(event);
        Log.d(TAG, "event " + event);
    }
}
