// Stand-in for the Insider SDK (not served by any registry): only the members this project calls.
package com.useinsider.insider;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The current user's attributes, kept in memory and logged instead of being sent.
 */
public class InsiderUser {
    private final Map<String, String> customAttributes = new LinkedHashMap<>();

    InsiderUser() {
    }

    public synchronized void setCustomAttributeWithString(String key, String value) {
        customAttributes.put(key, value);
        Log.d("Insider", "user " + key + "=" + value);
    }

    public synchronized Map<String, String> getCustomAttributes() {
        return new LinkedHashMap<>(customAttributes);
    }
}
