package brivotor.general.apps.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.HashMap;

import brivotor.general.apps.cache.MyListAndBookmarkCache;
import brivotor.general.apps.cache.SettedAlarmCache;
import brivotor.general.apps.ui.enums.ActivityTypes;
import brivotor.general.apps.ui.enums.AdsType;
import brivotor.general.apps.ui.enums.AllFlavors;
import brivotor.general.apps.ui.enums.ApiListEnums;
import brivotor.general.apps.ui.model.apimodel.ConfigBase.AdZone;
import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;
import brivotor.general.apps.ui.widget.GdprDialog.GdprPreferences;
import brivotor.general.apps.ui.widget.Podcast.util.RadioPlayerService;
import de.spring.mobile.SpringStreams;

/**
 * Helpers and state that the screens share.
 */
public class GlobalMethods {
    public static ActivityResultLauncher<String> requestPermissionLauncher;
    public static SpringStreams springStreams;
    /** Categories by id, from the stored ALL_CATEGORIES_JSON. */
    public static HashMap<String, Article> allCategory;
    /** Reused for getLocationInWindow. */
    public static int[] location = new int[2];
    /** Insider user attributes, sent on exit. */
    public static String activeTabForInsider = "";
    public static String lastWatchedTvSeries = "";
    public static String lastWatchedTvProgram = "";
    public static String lastWatchedTvSeriesCategory = "";
    public static String lastViewedTvSeries = "";
    public static String lastViewedTvProgram = "";
    public static String lastViewedTvSeriesCategory = "";
    /** The interstitial loaded for the next showInterstitialAd, or null. */
    private static AdManagerInterstitialAd interstitialAd;

    public static AllFlavors getCurrentFlavor(Context context) {
        return AllFlavors.fromPackageName(context.getPackageName());
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static MyListAndBookmarkCache getMyListAndBookmark(Context context) {
        return new MyListAndBookmarkCache(context);
    }

    public static MyListAndBookmarkCache getSaveNewsCache(Context context) {
        return new MyListAndBookmarkCache(context);
    }

    public static SettedAlarmCache getSettedAlarm(Context context) {
        return new SettedAlarmCache(context);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A toast with the message over the given background drawable.
     */
    public static void showToast(Context context, String message, int background, int duration) {
        TextView text = new TextView(context);
        text.setText(message);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundResource(background);
        int padding = dpToPx(context, 12);
        text.setPadding(padding, padding, padding, padding);
        Toast toast = new Toast(context);
        toast.setView(text);
        toast.setDuration(duration);
        toast.show();
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Any device with a phone radio counts as a phone.
     */
    public static boolean isPhone(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * Stops the other player (the podcast and radio service), so that a video does not play over it.
     */
    public static void stopAudio(Context context) {
        context.stopService(new Intent(context, RadioPlayerService.class));
    }

    /**
     * Whether the country the consent was given in is one of the GDPR countries of the last
     * consent configuration (both stored by GdprDialog).
     */
    public static boolean checkIfUserInEurope(Context context) {
        return GdprPreferences.getGdprCountryList(context).contains(GdprPreferences.getCurrentCountry(context));
    }

    /**
     * The zone of a category for an ad type, from the stored ad zones (by category id, else by
     * nameForUrl): first is the ad unit id (null when the category has none), second whether it is
     * a VMAP tag.
     */
    public static Pair<String, Boolean> getCategoryZone(Context context, String nameForUrl, String categoryId, AdsType adsType) {
        HashMap<String, HashMap<String, AdZone>> zones = new Gson().fromJson(Preferences.getString(context, ApiListEnums.SETTINGS_ADS_ZONES.getType()),
                new TypeToken<HashMap<String, HashMap<String, AdZone>>>() {
                }.getType());
        HashMap<String, AdZone> category = null;
        if (zones != null) {
            category = categoryId != null && zones.containsKey(categoryId) ? zones.get(categoryId) : zones.get(nameForUrl);
        }
        AdZone zone = category != null ? category.get(adsType.name()) : null;
        return zone != null ? new Pair<>(zone.getAdUnit(), zone.isVmap()) : new Pair<>(null, false);
    }

    /**
     * A masthead shows when masthead ads are on, on the home screen and TV-series screens also
     * their own switch, and the category has a masthead zone.
     */
    public static boolean isMastheadShow(Context context, String nameForUrl, String categoryId, ActivityTypes activityType) {
        return Preferences.getBoolean(context, ApiListEnums.SETTINGS_MASTHEAD_IS_ACTIVE.getType())
                && isScreenAdsActive(context, activityType, ApiListEnums.SETTINGS_HOME_SCREEN_MASTHEAD_IS_ACTIVE, ApiListEnums.SETTINGS_TV_SERIES_CATEGORY_MASTHEAD_IS_ACTIVE)
                && getCategoryZone(context, nameForUrl, categoryId, AdsType.ADS_320x142).first != null;
    }

    /**
     * As isMastheadShow, for the showcases.
     */
    public static boolean isShowcaseShow(Context context, String nameForUrl, String categoryId, ActivityTypes activityType) {
        return Preferences.getBoolean(context, ApiListEnums.SETTINGS_SHOWCASE_IS_ACTIVE.getType())
                && isScreenAdsActive(context, activityType, ApiListEnums.SETTINGS_HOME_SCREEN_SHOWCASE_IS_ACTIVE, ApiListEnums.SETTINGS_TV_SERIES_CATEGORY_SHOWCASE_IS_ACTIVE)
                && getCategoryZone(context, nameForUrl, categoryId, AdsType.ADS_300x250).first != null;
    }

    /**
     * As isMastheadShow, for the sticky banner; only a screen (isActivity) has one.
     */
    public static boolean isStickyShow(Context context, String nameForUrl, String categoryId, ActivityTypes activityType, boolean isActivity) {
        return isActivity && Preferences.getBoolean(context, ApiListEnums.SETTINGS_STICKY_IS_ACTIVE.getType())
                && isScreenAdsActive(context, activityType, ApiListEnums.SETTINGS_HOME_SCREEN_STICKY_IS_ACTIVE, ApiListEnums.SETTINGS_TV_SERIES_CATEGORY_STICKY_IS_ACTIVE)
                && getCategoryZone(context, nameForUrl, categoryId, AdsType.ADS_STICKY).first != null;
    }

    /**
     * The home screen's or the TV-series screens' own switch of an ad slot; other screens have none.
     */
    private static boolean isScreenAdsActive(Context context, ActivityTypes activityType, ApiListEnums homeScreen, ApiListEnums tvSeries) {
        if (activityType == ActivityTypes.HOME_SCREEN) {
            return Preferences.getBoolean(context, homeScreen.getType());
        } else if (activityType == ActivityTypes.CATEGORY_TV_SERIES) {
            return Preferences.getBoolean(context, tvSeries.getType());
        }
        return true;
    }

    /**
     * Loads the interstitial of the config (none without an ad unit) for the next
     * showInterstitialAd; non-personalized (npa=1) without the ad targeting consent.
     */
    public static void setInitialInterstitialAd(Activity activity) {
        String adUnit = Preferences.getString(activity, ApiListEnums.SETTINGS_INTERSTITIAL_AD_UNIT.getType());
        if (adUnit.isEmpty()) {
            return;
        }
        AdManagerAdRequest.Builder request = new AdManagerAdRequest.Builder();
        if (!GdprPreferences.getAppHedefleme(activity)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            request.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        AdManagerInterstitialAd.load(activity, adUnit, request.build(), new AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(AdManagerInterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                interstitialAd = null;
            }
        });
    }

    /**
     * Shows the loaded interstitial once (nothing while none is loaded); closing it loads the next.
     */
    public static void showInterstitialAd(Activity activity) {
        if (interstitialAd == null) {
            return;
        }
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                setInitialInterstitialAd(activity);
            }
        });
        interstitialAd.show(activity);
        interstitialAd = null;
    }
}
