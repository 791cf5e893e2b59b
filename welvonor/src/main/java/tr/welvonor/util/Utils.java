package tr.welvonor.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

import java.util.Calendar;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tr.welvonor.ATVApp;
import tr.welvonor.iconify.FontelloIcons;

/**
 * App-wide helpers: logging, text, screen size, intents and the ad unit ids taken from the config.
 */
public class Utils {

    private static final String TAG = "ATV";

    /**
     * Ad unit ids and the interstitial interval, filled by ApiAdapter from the config response.
     */
    public static String GENERAL_VIDEO_AD_PRE_ROLL;
    public static String HOMEPAGE_BANNER_300_250;
    public static String HOMEPAGE_INTERSTITIAL;
    public static String OTHER_INTERSTITIAL;
    public static String OTHER_BANNER_320_142;
    public static String OTHER_BANNER_300_250;
    public static int DFP_AD_TimeWhenPageOverlay;

    /**
     * Test device id added to every ad request; the emulator id gives test ads on emulators only.
     */
    public static final String TEST_DEVICE = PublisherAdRequest.DEVICE_ID_EMULATOR;

    /**
     * Width to height ratio used when an image URL carries no size, e.g. 16:9.
     */
    private static final double DEFAULT_ASPECT_RATIO = 16.0 / 9.0;

    /**
     * A "WIDTHxHEIGHT" size in a URL, e.g. ".../cover_1280x720.jpg" or ".../1280x720/cover.jpg".
     */
    private static final Pattern URL_SIZE_PATTERN = Pattern.compile("(\\d+)[xX](\\d+)");

    public static void atvLog(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static boolean isNullOrEmpty(String string) {
        return string == null || string.isEmpty();
    }

    /**
     * Replaces HTML-escaped apostrophes sent by the API with a plain one. Null stays null.
     */
    public static String replaceFaultyApostrophe(String string) {
        if (string == null) return null;
        return string.replace("&#39;", "'").replace("&#039;", "'").replace("&apos;", "'");
    }

    public static Point getDisplaySize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }

    /**
     * Width divided by height of the image, read from the size in its URL, e.g. 1.6 for
     * ".../640x400.jpg". The last size in the URL wins, as it is the one nearest the file name.
     * Falls back to 16:9 when the URL has no usable size, so it is never 0.
     */
    public static double getUrlAspectRatio(String url) {
        double ratio = DEFAULT_ASPECT_RATIO;
        if (url != null) {
            Matcher matcher = URL_SIZE_PATTERN.matcher(url);
            while (matcher.find()) {
                double width = Double.parseDouble(matcher.group(1));
                double height = Double.parseDouble(matcher.group(2));
                if (width > 0 && height > 0) ratio = width / height;
            }
        }
        return ratio;
    }

    /**
     * Iconify markup of a heart and the count, e.g. "{fontello-like} 12"; the heart is empty when
     * the item is not liked.
     */
    public static String getIconifiedLikeString(boolean liked, int count) {
        FontelloIcons icon = liked ? FontelloIcons.fontello_like : FontelloIcons.fontello_like_empty;
        return "{" + icon.key() + "} " + count;
    }

    /**
     * Index of today in the TV guide's day buttons: 0 is Monday and 6 is Sunday, as the guide
     * request sends index + 1 as the day of the week.
     */
    public static int getCurrentDayIndex() {
        // Calendar counts Sunday as 1 and Saturday as 7.
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    /**
     * Uses the toolbar as the action bar. The app bar draws its own logo and buttons, so the title
     * is hidden.
     */
    public static void prepareToolbar(AppCompatActivity activity, Toolbar toolbar) {
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Opens the app's store page, in the store app if there is one, otherwise in the browser.
     */
    public static void redirectToMarket(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Shares an image with its text through the system chooser.
     */
    public static void shareImage(Context context, Uri imageUri, String text, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, subject));
    }

    public static void openExternalUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens a mail draft holding the device's diagnostics: app version, device, OS, Android id and
     * push token.
     */
    public static void sendCheatMail(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "?";
        }
        String body = "Package: " + context.getPackageName() + "\n"
                + "Version: " + version + "\n"
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                + "OS: Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n"
                + "Android id: " + ATVApp.getAndroidId() + "\n"
                + "Push token: " + ATVApp.getToken() + "\n";

        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getPackageName() + " diagnostics");
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Gives the view a fixed size in pixels.
     */
    public static void setViewBounds(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Wraps article HTML in a page whose images and iframes shrink to the screen width.
     */
    public static String addHtmlTagsToFitImagesOnScreen(String html) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img,iframe{max-width:100%;height:auto;}</style></head><body>"
                + html + "</body></html>";
    }

    /**
     * A fresh random key for a stream token request.
     */
    public static String generateStreamUrlKey() {
        return UUID.randomUUID().toString();
    }
}
