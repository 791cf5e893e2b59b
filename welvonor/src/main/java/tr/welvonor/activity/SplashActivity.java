/*
 * Runs the startup chain that loads remote data before MainActivity opens. onCreate starts crash
 * reporting and the push helper, keeps any push payload, and requests config. Each @Subscribe
 * handler stores its response in the config held by ATVApp and sends the next request: config,
 * then three teaser categories, home categories, announcements and ads config. A failure re-sends
 * a request while one counter shared by all steps stays at ten or below; teaser failures restart
 * from config. At the end, a forced update shows a blocking dialog; otherwise MainActivity starts
 * with the push bundle.
 */
package tr.welvonor.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.squareup.otto.Subscribe;
import com.renterix.turquazgdpr.GdprPreferences;
import com.renterix.turquazpush.PushModel;
import com.renterix.turquazpush.RenterixPushHelper;
import com.renterix.turquazreklam.RenterixInterstitial;

import io.fabric.sdk.android.Fabric;

import tr.welvonor.ATVApp;
import tr.welvonor.R;
import tr.welvonor.exchange.model.TeaserModel;
import tr.welvonor.exchange.response.AdsConfigResponse;
import tr.welvonor.exchange.response.AnnouncementResponse;
import tr.welvonor.exchange.response.ConfigResponse;
import tr.welvonor.exchange.response.HomeCategoryListResponse;
import tr.welvonor.exchange.response.TeaserResponse;
import tr.welvonor.util.Utils;

public class SplashActivity extends BaseActivity {

    /**
     * One counter serves every step, so failures anywhere add up. For example, four config
     * failures plus six announcement failures use up all ten retries, and the eleventh failure
     * sends nothing, leaving the splash screen in place.
     */
    private int requestRetryCounter = 0;
    /**
     * Counts successful teaser responses. The three categories are requested together, so the
     * third success starts the home-category request.
     */
    private int onTeaserResponse = 0;
    private Unbinder unbind;
    private Activity activity;

    private PushModel pushModel;
    private Bundle bundle;
    private AlertDialog forceUpdateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_splash);
        unbind = ButterKnife.bind(this);

        activity = SplashActivity.this;

        RenterixPushHelper.core(this);

        try {
            Intent intent = getIntent();
            // Only an intent that carries the push-data extra yields a bundle. The bundle is kept
            // as is so it can be forwarded to MainActivity, and it is also parsed into pushModel.
            // Any exception here is swallowed, so startup continues without push data.
            if (intent.hasExtra(RenterixPushHelper.ARGS_PUSH_DATA)) {
                this.bundle = intent.getBundleExtra(RenterixPushHelper.ARGS_PUSH_DATA);
                this.pushModel = new PushModel().parse(this.bundle);
            }
        } catch (Exception ignore) {
        }

        requestEssentials();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // setIntent makes later getIntent calls return the new intent, but the push extra was
        // already read in onCreate and is not read again here.
        setIntent(newIntent);
        Utils.atvLog("SplashActivity onNewIntent");
    }

    private void requestEssentials() {
        // The tablet flag is stored on the config before the first request; the ads step later
        // uses isTablet to pick the ads model.
        ATVApp.getConfig().setIsTablet(ATVApp.isTablet());
        apiAdapter.requestConfig();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog is dismissed in onPause and shown again here, so a forced-update prompt
        // reappears whenever the activity comes back to the front.
        if (forceUpdateDialog != null) {
            forceUpdateDialog.show();
        }
    }

    @Override
    protected void onPause() {
        if (forceUpdateDialog != null) {
            forceUpdateDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The ButterKnife.bind result from onCreate is released before the activity is torn down.
        unbind.unbind();
        super.onDestroy();
    }

    @Subscribe
    public void onConfigResponse(ConfigResponse configResponse) {
        if (configResponse.isSuccessful()) {
            Log.d("<*>DK-SplashActivity", "1-onConfigResponse");
            ATVApp.getConfig().setConfigModel(configResponse.getConfigModel());

            // The three teaser responses may arrive in any order; onTeaserResponse counts them
            // rather than relying on order.
            apiAdapter.requestTeasers(TeaserModel.CategoryRef.PROGRAMLAR, 0);
            apiAdapter.requestTeasers(TeaserModel.CategoryRef.DIZILER, 0);
            apiAdapter.requestTeasers(TeaserModel.CategoryRef.KLASIK_DIZILER, 0);

            // The home-page interstitial is built once config has loaded, using the stored
            // targeting preference, and is kept on the ATVApp instance.
            RenterixInterstitial atvInterstitial = new RenterixInterstitial(activity, Utils.HOMEPAGE_INTERSTITIAL, Utils.DFP_AD_TimeWhenPageOverlay, GdprPreferences.getAppHedefleme(activity));
            ATVApp.getInstance().setRenterixInterstitial(atvInterstitial);
        } else {
            requestRetryCounter++;
            if (requestRetryCounter <= 10) {
                apiAdapter.requestConfig();
            }
        }
    }

    @Subscribe
    public void onTeaserResponse(TeaserResponse teaserResponse) {
        if (teaserResponse.isSuccessful()) {
            Log.d("<*>DK-SplashActivity", "2-onTeaserResponse");
            ATVApp.getConfig().setTeasersWithCategoryRef(teaserResponse.getTeasers(), teaserResponse.getCategoryRef());
            // Pre-increment: successes counted 1, 2, 3 trigger requestHomeCategories exactly once,
            // on the third.
            if (++onTeaserResponse == 3) {
                apiAdapter.requestHomeCategories();
            }
        } else {
            requestRetryCounter++;
            if (requestRetryCounter <= 10) {
                // A teaser failure restarts from config, and config success requests all three
                // categories again. The count therefore starts over; without the reset, earlier
                // successes would make the third-response test fire too early.
                onTeaserResponse = 0;
                apiAdapter.requestConfig();
            }
        }
    }

    @Subscribe
    public void onHomeCategoryListResponse(HomeCategoryListResponse homeCategoryListResponse) {
        if (homeCategoryListResponse.isSuccessful()) {
            Log.d("<*>DK-SplashActivity", "3-onHomeCategoryListResponse");
            ATVApp.getConfig().setHomeCategoryList(homeCategoryListResponse.getHomeCategoryList());
            apiAdapter.requestAnnouncements();
        } else {
            requestRetryCounter++;
            if (requestRetryCounter <= 10) {
                apiAdapter.requestHomeCategories();
            }
        }
    }

    @Subscribe
    public void onAnnouncementResponse(AnnouncementResponse announcementResponse) {
        if (announcementResponse.isSuccessful()) {
            Log.d("<*>DK-SplashActivity", "4-onAnnouncementResponse");
            ATVApp.getConfig().setAnnouncementList(announcementResponse.getAnnouncementList());
            apiAdapter.requestAdsConfig();
        } else {
            requestRetryCounter++;
            if (requestRetryCounter <= 10) {
                apiAdapter.requestAnnouncements();
            }
        }
    }

    @Subscribe
    public void onAdsConfigResponse(AdsConfigResponse adsConfigResponse) {
        if (adsConfigResponse.isSuccessful()) {
            Log.d("<*>DK-SplashActivity", "5-onAdsConfigResponse");
            // The ads model is chosen by device class: the response's iPad entry for tablets and
            // its iPhone entry otherwise.
            if (ATVApp.isTablet()) {
                ATVApp.adsModelDB = adsConfigResponse.getAdsModel().getiPad();
            } else {
                ATVApp.adsModelDB = adsConfigResponse.getAdsModel().getiPhone();
            }

            proceedToMainActivityIfInitialized();
        } else {
            requestRetryCounter++;
            if (requestRetryCounter <= 10) {
                apiAdapter.requestAdsConfig();
            }
        }
    }

    private void proceedToMainActivityIfInitialized() {
        // Both conditions must hold. beforeMainActivity can show the force-update dialog and
        // return false, and in that case MainActivity is not started.
        if (ATVApp.getConfig().isInitialized() && (beforeMainActivity())) {
            if (ATVApp.getConfig() != null && ATVApp.getConfig().getInterstitial() != null) {
                ATVApp.getConfig().getInterstitial();
            }

            Intent mainActivityIntent = new Intent(this, MainActivity.class);
            // The push bundle is forwarded only when onCreate found one in the launching intent.
            if (this.bundle != null) {
                mainActivityIntent.putExtra(RenterixPushHelper.ARGS_PUSH_DATA, this.bundle);
            }
            startActivity(mainActivityIntent);
        }
    }

    /**
     * Returns false only when a newer version exists and the update is forced. An optional update
     * lets startup go ahead; forceUpdateHandled sets the new-version flag on ATVApp in that case.
     */
    private boolean beforeMainActivity() {
        if (ATVApp.getConfig().isNewVersionAvailable()) {
            if (forceUpdateHandled()) {
                return false;
            }
        }
        return true;
    }

    private boolean forceUpdateHandled() {
        if (ATVApp.getConfig().getConfigModel().getCommon().getAppParameters().isForce()) {
            displayForceUpdateDialog();
            return true;
        }
        ATVApp.setShouldShowNewVersionAvailable(true);
        return false;
    }

    private void displayForceUpdateDialog() {
        // The dialog is built on the main thread no matter which thread delivered the event. The
        // isFinishing check avoids building a dialog for an activity that is already closing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    // The dialog cannot be cancelled, so its only button is the way out: it opens
                    // the store through Utils.redirectToMarket and then finishAffinity closes this
                    // activity's task stack.
                    forceUpdateDialog = new AlertDialog.Builder(SplashActivity.this)
                            .setTitle(ATVApp.getStringWithResource(R.string.app_name) + " v" + ATVApp.getConfig().getConfigModel().getCommon().getAppParameters().getVersion() + " hazır!")
                            .setMessage("Uygulamaya devam etmek için lütfen güncelleyiniz.")
                            .setCancelable(false)
                            .setPositiveButton("Güncelle", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Utils.redirectToMarket(SplashActivity.this);
                                    dialog.dismiss();
                                    finishAffinity();
                                }
                            })
                            .create();
                    forceUpdateDialog.show();
                }
            }
        });
    }

}
