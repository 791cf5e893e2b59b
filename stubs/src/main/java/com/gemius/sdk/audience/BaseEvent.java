// Stand-in for the Gemius SDK (not served by any registry): only the members this project calls.
package com.gemius.sdk.audience;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An audience event; sendEvent writes it to the local log instead of a measurement server.
 */
public abstract class BaseEvent {
    public enum EventType { FULL_PAGEVIEW, ACTION }

    protected String scriptIdentifier;
    private EventType eventType;
    private final Map<String, String> extraParameters = new LinkedHashMap<>();

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public void addExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void sendEvent() {
        Log.d("Gemius", scriptIdentifier + " " + eventType + " " + extraParameters);
    }
}
