/*
 * Wraps one Ad Manager banner whose size is chosen from markers inside the ad unit id, and records
 * each created ad view in a list the caller owns. The constructor does everything: it checks the
 * show flag and the matching stored setting (masthead for 320x142, sticky for 320x50 or 320x100,
 * showcase for 300x250), then builds and loads the ad and adds it to the list and to itself; if
 * any check fails the result is an empty FrameLayout. On load, sticky sizes get bottom-centred
 * layout params, a bottom padding on paddingView and an optional exit button, other sizes get the
 * padding set through setPaddingDp, and the wrapper is then added to baseView. The static helpers
 * pause, resume or destroy everything in that list.
 */
package brivotor.general.apps.ui.widget.Ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.util.List;

import brivotor.general.apps.R;
import brivotor.general.apps.ui.enums.ApiListEnums;
import brivotor.general.apps.ui.interfaces.AdsListener;
import brivotor.general.apps.ui.widget.GdprDialog.GdprPreferences;
import brivotor.general.apps.util.Preferences;

public class BannerAds extends FrameLayout {

    /**
     * Taken from the first matching marker in the ad unit id; stays null when the constructor's
     * checks fail.
     */
    AdSize adSize;
    /**
     * Also appended to the caller's list, through which the static helpers control it.
     */
    AdManagerAdView mPublisherAdView;
    AdsListener adsListener;

    /**
     * Stored as given; onAdLoaded uses left and right as pixels and scales top and bottom by
     * density.
     */
    int paddingLeft = 0, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
    /**
     * When set, a sticky load rewrites only its bottom padding.
     */
    private View paddingView;
    /**
     * Set to this only when the constructor's checks pass.
     */
    private FrameLayout adsView;
    /**
     * Keeps a refresh, which calls onAdLoaded again, from adding a second exit button.
     */
    private ImageButton exitButton;

    public BannerAds(Context context, String adUnitId, boolean isShowStatus, ViewGroup baseView, List<AdManagerAdView> listPublisherAdView) {
        super(context);
        // Example: an id containing "320x50" passes only if the sticky setting is on; an id
        // containing both "320x142" and "300x250" passes if either the masthead or showcase
        // setting is on, and then gets 320x142 because that marker is tested first below.
        if (isShowStatus && adUnitId != null && !adUnitId.equals("") &&
                ( (adUnitId.contains("320x142") && Preferences.getBoolean(context, ApiListEnums.SETTINGS_MASTHEAD_IS_ACTIVE.getType())) ||
                        ((adUnitId.contains("320x50") || adUnitId.contains("320x100")) && Preferences.getBoolean(context, ApiListEnums.SETTINGS_STICKY_IS_ACTIVE.getType())) ||
                        (adUnitId.contains("300x250") && Preferences.getBoolean(context, ApiListEnums.SETTINGS_SHOWCASE_IS_ACTIVE.getType())
                        ))) {

            adsView = this;

            if (adUnitId.contains("320x142")) {
                adSize = new AdSize(320, 142);
            } else if (adUnitId.contains("300x250")) {
                adSize = new AdSize(300, 250);
            } else if (adUnitId.contains("320x50")) {
                adSize = new AdSize(320, 50);
            } else if (adUnitId.contains("320x100")) {
                adSize = new AdSize(320, 100);
            } else {
                adSize = new AdSize(0, 0);
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;


            mPublisherAdView = new AdManagerAdView(context);


            mPublisherAdView.setVisibility(View.GONE);


            mPublisherAdView.setAdSizes(adSize);
            mPublisherAdView.setAdUnitId(adUnitId);
            mPublisherAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                    if (adUnitId.contains("320x50") || adUnitId.contains("320x100")) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);


                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        // Only before it joins baseView, which converts them to its own kind.
                        if (adsView.getParent() == null) adsView.setLayoutParams(params);

                        // Sticky sizes report negative codes, -1 for 320x50 and -2 for 320x100; in
                        // the other branch only 320x142 reports, with 0, and 300x250 reports
                        // nothing.
                        if (adsListener != null) {
                            if (adUnitId.contains("320x50"))
                                adsListener.onAdsSuccess(-1);
                            else if (adUnitId.contains("320x100"))
                                adsListener.onAdsSuccess(-2);
                        }
                        if (paddingView != null) {
                            // Bottom padding becomes 55 dp for a 320x50 id and 110 dp otherwise,
                            // scaled by the display density; at density 3 that is 165 or 330 px.
                            paddingView.setPadding(paddingView.getPaddingLeft(), paddingView.getPaddingTop(), paddingView.getPaddingRight(),
                                    (int) (adUnitId.contains("320x50") ? 55 * getResources().getDisplayMetrics().density : 110 * getResources().getDisplayMetrics().density));
                        }

                    } else {

                        // Example at density 2 with setPaddingDp(4, 8, 4, 8): left and right
                        // become 4 px, top and bottom 16 px.
                        BannerAds.this.setPadding(paddingLeft, (int) (paddingTop * getResources().getDisplayMetrics().density), paddingRight, (int) (paddingBottom * getResources().getDisplayMetrics().density));
                        if (adUnitId.contains("320x142")) {
                            if (adsListener != null) adsListener.onAdsSuccess(0);
                        }
                    }





                    // Needs the sticky-exit setting on (false when absent), a sticky id and no
                    // button from an earlier load.
                    if (Preferences.getBoolean(context, ApiListEnums.SETTINGS_STICKY_EXIT_BTN_IS_ACTIVE.getType(), false) &&
                            (adUnitId.contains("320x50") || adUnitId.contains("320x100")) && exitButton == null) {

                        ImageButton button = new ImageButton(context);
                        exitButton = button;
                        if (adSize.toString().contains("320x50"))
                            button.setBackground(AppCompatResources.getDrawable(context, R.drawable.exit_icon_2));

                        else
                            button.setBackground(AppCompatResources.getDrawable(context, R.drawable.exit_icon_1));
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                        params.leftMargin = 7;
                        params.topMargin = 7;
                        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;

                        button.setLayoutParams(params);
                        // Tapping destroys the ad and empties baseView, removing this wrapper and
                        // anything else baseView holds; the ad view stays in the caller's list.
                        button.setOnClickListener(view -> {
                            Log.d("reklamKapatildi", "onClick: ");
                            mPublisherAdView.destroy();
                            baseView.removeAllViews();

                        });

                        adsView.addView(button);
                    }

                    mPublisherAdView.setVisibility(View.VISIBLE);
                    // This wrapper joins baseView after its first successful load (a refresh loads
                    // again), on the UI thread, so context must be an Activity. With a null baseView
                    // it is never attached.
                    if (baseView != null && adsView.getParent() == null) {
                        ((Activity) context).runOnUiThread(() ->
                                baseView.addView(adsView));
                    }

                    Log.d("\nreklamGosterildi", "REKLAM" +
                            "\n" + adSize.toString() +
                            "\nADSCOUNT: " +
                            "\n" + (listPublisherAdView != null ? listPublisherAdView.size() : "0") +
                            "\nADSNAMES: " + mevcutReklamlariLogaBas(listPublisherAdView)
                    );


                }

                @Override
                public void onAdFailedToLoad(LoadAdError e) {
                    // The wrapper is not added to baseView on failure, and the listener gets the
                    // fixed string "hataOlustu", not the error message.
                    mPublisherAdView.setVisibility(View.GONE);
                    BannerAds.this.setPadding(0, 0, 0, 0);
                    Log.d("reklamHataOlustu", e.getMessage());
                    if (adsListener != null) adsListener.onAdsError("hataOlustu");
                }
            });

            AdManagerAdRequest adRequest;

            // When GdprPreferences.getAppHedefleme returns false, the AdMob adapter's "npa" extra
            // set to "1" requests non-personalized ads.
            if (GdprPreferences.getAppHedefleme(context)) {
                adRequest = new AdManagerAdRequest.Builder().build();
            } else {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adRequest = new AdManagerAdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }

            try {
                // Times only the loadAd call and logs the elapsed milliseconds; an exception from
                // loading is printed and construction goes on.
                long t_1 = System.currentTimeMillis();
                mPublisherAdView.loadAd(adRequest);
                long t_2 = System.currentTimeMillis();
                Log.d("Admob Test", "The UI was blocked " + (t_2 - t_1) + "ms");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The ad view joins the caller's list even if the load later fails, so pause, resume
            // and destroy still reach it; this list must not be null here, although the log helper
            // accepts null.
            listPublisherAdView.add(mPublisherAdView);
            this.addView(mPublisherAdView, params);

        }

    }


    /**
     * Builds a newline-separated string of the ad unit ids in the list, or an empty string for a
     * null or empty list.
     */
    public String mevcutReklamlariLogaBas(List<AdManagerAdView> listPublisherAdView) {
        String ads = "";
        if (listPublisherAdView != null && listPublisherAdView.size() > 0) {
            for (int i = 0; i < listPublisherAdView.size(); i++) {
                ads += "\n" + listPublisherAdView.get(i).getAdUnitId();
            }
        }
        return ads;
    }

    /**
     * Pauses each ad view and leaves it in the list, so resumeAds can restart the same ones; a
     * null or empty list does nothing.
     */
    public static void pauseAds(List<AdManagerAdView> listPublisherAdView) {
        if (listPublisherAdView != null && listPublisherAdView.size() > 0) {
            for (AdManagerAdView ilan : listPublisherAdView) {
                ilan.pause();
            }
            Log.d(" " + listPublisherAdView.size() + " reklam PAUSE edildi", "success");

        }
    }

    public static void resumeAds(List<AdManagerAdView> listPublisherAdView) {
        if (listPublisherAdView != null && listPublisherAdView.size() > 0) {
            for (AdManagerAdView ilan : listPublisherAdView) {
                ilan.resume();
            }
            Log.d(" " + listPublisherAdView.size() + " reklam RESUME edildi", "success");

        }
    }

    /**
     * Empties vg first, then removes the children of each ad view and destroys it, and clears the
     * list so a later call finds nothing; a null vg skips only the first step.
     */
    public static void destroyAds(List<AdManagerAdView> listPublisherAdView, ViewGroup vg) {
        if (vg != null) {
            vg.removeAllViews();
        }
        if (listPublisherAdView != null && listPublisherAdView.size() > 0) {
            for (AdManagerAdView ilan : listPublisherAdView) {
                ilan.removeAllViews();
                ilan.destroy();
            }
            Log.d(" " + listPublisherAdView.size() + " reklam DESTROY edildi", "success");
            listPublisherAdView.clear();
        }
    }
    /**
     * Same as the other overload, but leaves the host view tree untouched.
     */
    public static void destroyAds(List<AdManagerAdView> listPublisherAdView) {
        if (listPublisherAdView != null && listPublisherAdView.size() > 0) {
            for (AdManagerAdView ilan : listPublisherAdView) {
                ilan.removeAllViews();
                ilan.destroy();
            }
            Log.d(" " + listPublisherAdView.size() + " reklam DESTROY edildi", "success");
            listPublisherAdView.clear();
        }
    }


    /**
     * Read only inside the load callbacks, so it takes effect when set after construction, as long
     * as that happens before the ad loads.
     */
    public void setAdsListener(AdsListener adsListener) {
        this.adsListener = adsListener;
    }


    /**
     * Stores the values unconverted; onAdLoaded scales top and bottom by density and uses left and
     * right as pixels.
     */
    public BannerAds setPaddingDp(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingBottom = bottom;
        this.paddingRight = right;
        this.paddingTop = top;
        return this;

    }

    /**
     * The view whose bottom padding a sticky load enlarges; loads of other sizes leave it
     * untouched.
     */
    public BannerAds setPaddingView(View paddingView) {
        this.paddingView = paddingView;
        return this;
    }
}
