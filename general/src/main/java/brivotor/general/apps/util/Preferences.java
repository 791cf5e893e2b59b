/*
 * Reads and writes single values in the app's default SharedPreferences through static helpers,
 * each of which looks the store up again from the given Context. Writes use apply, so a later read
 * already sees the value while the disk write finishes in the background. Reads without a default
 * give "" or false for a missing key, and removeCustomKeys clears the custom page entries in one
 * edit.
 */
package brivotor.general.apps.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings and stored config, in the default shared preferences.
 */
public class Preferences {

    /**
     * The keys a custom page (a readConfig drawer entry) stores for its screen.
     */
    private static final String[] CUSTOM_KEYS = {"customPageApiLink", "customPageCid", "customPageTitle"};

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void save(Context context, String key, boolean value) {
        // The value is in memory when apply returns, so a get on the same store right after sees
        // it.
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static void save(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void save(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    /**
     * Never null: a missing key gives "".
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key) {
        // A key that was never saved reads as false.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static void removeCustomKeys(Context context) {
        // All removals share one editor, so the keys disappear together in a single apply.
        SharedPreferences.Editor editor = preferences(context).edit();
        for (String key : CUSTOM_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }
}
