package brivotor.general.apps.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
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

import java.util.HashMap;

import brivotor.general.apps.cache.MyListAndBookmarkCache;
import brivotor.general.apps.ui.enums.ActivityTypes;
import brivotor.general.apps.ui.enums.AdsType;
import brivotor.general.apps.ui.enums.AllFlavors;
import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;
import brivotor.general.apps.ui.widget.GdprDialog.GdprPreferences;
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
     * Asks the other players (the podcast and radio) to stop: takes the audio focus.
     */
    public static void stopAudio(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Whether the country the consent was given in is one of the GDPR countries of the last
     * consent configuration (both stored by GdprDialog).
     */
    public static boolean checkIfUserInEurope(Context context) {
        return GdprPreferences.getGdprCountryList(context).contains(GdprPreferences.getCurrentCountry(context));
    }

    public static Pair<String, Boolean> getCategoryZone(Context context, String nameForUrl, String categoryId, AdsType adsType) {
        return new Pair<>(null, false);
    }

    public static boolean isMastheadShow(Context context, String nameForUrl, String categoryId, ActivityTypes activityType) {
        return false;
    }

    public static boolean isShowcaseShow(Context context, String nameForUrl, String categoryId, ActivityTypes activityType) {
        return false;
    }

    public static boolean isStickyShow(Context context, String nameForUrl, String categoryId, ActivityTypes activityType, boolean isActivity) {
        return false;
    }

    public static void setInitialInterstitialAd(Activity activity) {
    }

    public static void showInterstitialAd(Activity activity) {
    }
}
