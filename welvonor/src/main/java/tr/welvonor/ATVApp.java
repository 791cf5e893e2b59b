/*
 * Stores itself in a static field in onCreate, builds the Dagger object graph from getModules, and
 * registers the icon font module with Iconify. Most helpers are static and read that stored
 * instance, so they work only after onCreate has run. The static flags and caches live only in
 * memory for the life of the process. The interstitial is held per instance through a getter and
 * setter.
 */
package tr.welvonor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.joanzapata.iconify.Iconify;
import com.renterix.turquazpush.RenterixPushHelper;
import com.renterix.turquazreklam.RenterixInterstitial;

import java.util.Arrays;
import java.util.List;

import dagger.ObjectGraph;
import tr.welvonor.di.InjectableApplication;
import tr.welvonor.di.module.ApplicationModule;
import tr.welvonor.event.ShareEvent;
import tr.welvonor.exchange.model.GalleryAlbumDetailModel;
import tr.welvonor.exchange.model.ads.AdsModelDB;
import tr.welvonor.iconify.FontelloIconifyModule;

/**
 * The application: holds the Dagger graph, the downloaded config and the app-wide state that
 * screens share.
 */
public class ATVApp extends Application implements InjectableApplication {

    /**
     * Null until onCreate runs; the static helpers dereference it, so calling them earlier throws
     * NullPointerException.
     */
    private static ATVApp instance;
    /**
     * Created when the class loads, giving one shared config per process.
     */
    private static final ATVConfig config = new ATVConfig();

    /** Ads config of this device type, set by SplashActivity. */
    public static AdsModelDB adsModelDB;

    private static boolean shouldShowNewVersionAvailable;
    /**
     * In memory only, so it is false again after each process restart.
     */
    private static boolean interstitialShownBefore;
    private static GalleryAlbumDetailModel cachedGalleryAlbumDetailModel;
    private static String contactUsUrl;

    private ObjectGraph applicationGraph;
    private RenterixInterstitial renterixInterstitial;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // inject() uses this graph, so injecting before onCreate finds it null.
        applicationGraph = ObjectGraph.create(getModules().toArray());
        Iconify.with(new FontelloIconifyModule());
    }

    public static ATVApp getInstance() {
        return instance;
    }

    public static ATVConfig getConfig() {
        return config;
    }

    @Override
    public ObjectGraph getApplicationGraph() {
        return applicationGraph;
    }

    @Override
    public void inject(Object object) {
        applicationGraph.inject(object);
    }

    @Override
    public List<Object> getModules() {
        // A single module, built with this application.
        return Arrays.<Object>asList(new ApplicationModule(this));
    }

    public RenterixInterstitial getRenterixInterstitial() {
        return renterixInterstitial;
    }

    public void setRenterixInterstitial(RenterixInterstitial renterixInterstitial) {
        this.renterixInterstitial = renterixInterstitial;
    }

    public static boolean isTablet() {
        // For example, a smallest width of 411dp gives false and 800dp gives true.
        return instance.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static String getToken() {
        return RenterixPushHelper.getToken();
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** @return 1 in portrait, 2 in landscape. */
    public static int getScreenOrientation(Activity activity) {
        // Any non-landscape value, including an undefined orientation, yields 1.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }

    public static void displayToast(String message) {
        displayToast(message, false);
    }

    public static void displayToast(String message, boolean isLong) {
        // Uses the application context, so no activity is needed; Toast.makeText throws on a
        // thread without a Looper.
        Toast.makeText(instance, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static String getStringWithResource(int resId) {
        return instance.getString(resId);
    }

    /** Opens the channel's page on the given social network. */
    public static void goAtvSocial(Context context, ShareEvent shareEvent) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareEvent.getClientType().getAtvSocialLink()));
        // Needed because the context may be the application rather than an activity, and starting
        // an activity from a non-activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean shouldShowNewVersionAvailable() {
        return shouldShowNewVersionAvailable;
    }

    public static void setShouldShowNewVersionAvailable(boolean show) {
        shouldShowNewVersionAvailable = show;
    }

    public static boolean isInterstitialShownBefore() {
        return interstitialShownBefore;
    }

    public static void setInterstitialShownBefore(boolean shown) {
        interstitialShownBefore = shown;
    }

    public static GalleryAlbumDetailModel getCachedGalleryAlbumDetailModel() {
        return cachedGalleryAlbumDetailModel;
    }

    public static void setCachedGalleryAlbumDetailModel(GalleryAlbumDetailModel model) {
        cachedGalleryAlbumDetailModel = model;
    }

    public static void SET_CONTACT_US_URL(String url) {
        contactUsUrl = url;
    }

    public static String GET_CONTACT_US_URL() {
        return contactUsUrl;
    }
}
