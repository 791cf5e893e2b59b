package brivotor.general.apps.ui.widget.GdprDialog;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The consent choices and the version and country they were given for, kept in shared
 * preferences, plus the GDPR country list of the last consent configuration.
 *
 * Both consents default to false: nothing is assumed until GdprDialog stores a choice (accept,
 * the KVKK close button, or true for a country outside both lists). Until then ads are requested
 * non-personalized.
 */
public class GdprPreferences {

    private static final String PREFERENCES = "GdprPreferences";
    private static final String APP_HEDEFLEME = "AppHedefleme";
    private static final String APP_ISTATISTIK = "AppIstatistik";
    private static final String GDPR_VERSION = "GdprVersion";
    private static final String KVKK_VERSION = "KvkkVersion";
    private static final String CURRENT_COUNTRY = "CurrentCountry";
    private static final String GDPR_COUNTRY_LIST = "GdprCountryList";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Ad targeting consent: false asks for non-personalized ads.
     */
    public static boolean getAppHedefleme(Context context) {
        return getPreferences(context).getBoolean(APP_HEDEFLEME, false);
    }

    public static void setAppHedefleme(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(APP_HEDEFLEME, value).apply();
    }

    /**
     * Statistics consent.
     */
    public static void setAppIstatistik(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(APP_ISTATISTIK, value).apply();
    }

    /**
     * The GDPR version last consented to, 0 if never.
     */
    public static int getGdprVersion(Context context) {
        return getPreferences(context).getInt(GDPR_VERSION, 0);
    }

    public static void setGdprVersion(Context context, int version) {
        getPreferences(context).edit().putInt(GDPR_VERSION, version).apply();
    }

    /**
     * The KVKK version last consented to, 0 if never.
     */
    public static int getKvkkVersion(Context context) {
        return getPreferences(context).getInt(KVKK_VERSION, 0);
    }

    public static void setKvkkVersion(Context context, int version) {
        getPreferences(context).edit().putInt(KVKK_VERSION, version).apply();
    }

    /**
     * The country code the consent was given in, "" if none.
     */
    public static String getCurrentCountry(Context context) {
        return getPreferences(context).getString(CURRENT_COUNTRY, "");
    }

    public static void setCurrentCountry(Context context, String countryCode) {
        getPreferences(context).edit().putString(CURRENT_COUNTRY, countryCode).apply();
    }

    /**
     * The countries of the GDPR part of the last consent configuration, empty if none came.
     */
    public static Set<String> getGdprCountryList(Context context) {
        return getPreferences(context).getStringSet(GDPR_COUNTRY_LIST, new HashSet<>());
    }

    public static void setGdprCountryList(Context context, Collection<String> countries) {
        getPreferences(context).edit().putStringSet(GDPR_COUNTRY_LIST, new HashSet<>(countries)).apply();
    }
}
