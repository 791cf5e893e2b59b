/*
 * Runs the app's main screen: onCreate either sends the user to SplashActivity when the shared
 * config is not ready, or binds the toolbar, builds the app bar and fragment handler, logs a
 * home-page view, may show a consent dialog, and finally acts once on a push payload taken from
 * the launch intent. After that the activity mostly reacts to event-bus messages (@Subscribe
 * methods), turning them into fragment changes, API requests through apiAdapter, or video and
 * gallery openings through RenterixHelper and RenterixGallery. API results come back as further
 * bus events, so a request and its handler form pairs such as requestGalleryAlbumDetail and
 * onGalleryDetailResponse. It also builds a contact-us URL from device and network details and
 * stores it in ATVApp.
 */
package tr.welvonor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.joanzapata.iconify.widget.IconTextView;
import com.squareup.otto.Subscribe;
import com.renterix.turquazapi.RenterixApi;
import com.renterix.turquazapi.RenterixModel;
import com.renterix.turquazapi.RenterixResponse;
import com.renterix.turquazgallery.RenterixGallery;
import com.renterix.turquazgdpr.GdprDialog;
import com.renterix.turquazpush.PushModel;
import com.renterix.turquazpush.PushType;
import com.renterix.turquazpush.RenterixPushHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import tr.welvonor.ATVApp;
import tr.welvonor.R;
import tr.welvonor.ad.AdsUtils;
import tr.welvonor.event.AnnouncementClickedEvent;
import tr.welvonor.event.AppBarStateEvent;
import tr.welvonor.event.ChangeDrawerStateEvent;
import tr.welvonor.event.FragmentShownEvent;
import tr.welvonor.event.GalleryDetailEvent;
import tr.welvonor.event.GalleryLikeClickedEvent;
import tr.welvonor.event.MainLoadingPanelEvent;
import tr.welvonor.event.MediaStreamEvent;
import tr.welvonor.event.NewsArticleEvent;
import tr.welvonor.event.SeriesScreenEvent;
import tr.welvonor.event.ShareGlideImageEvent;
import tr.welvonor.event.VideoLikeClickedEvent;
import tr.welvonor.exchange.base.ApiResponse;
import tr.welvonor.exchange.model.AnnouncementModel;
import tr.welvonor.exchange.model.GalleryAlbumDetailModel;
import tr.welvonor.exchange.model.LikeClickedModel;
import tr.welvonor.exchange.model.VideoWithUrlModel;
import tr.welvonor.exchange.response.GalleryAlbumDetailResponse;
import tr.welvonor.exchange.response.GalleryAlbumDetailWithUrlResponse;
import tr.welvonor.exchange.response.LikeClickedResponse;
import tr.welvonor.exchange.response.TokenInfoResponse;
import tr.welvonor.exchange.response.TokenResponse;
import tr.welvonor.exchange.response.TokenResponseBearer;
import tr.welvonor.exchange.response.ToocastTokenResponse;
import tr.welvonor.exchange.response.VideoWithUrlResponse;
import tr.welvonor.fragment.MenuListScreenFragment;
import tr.welvonor.fragment.handler.FragmentHandlerMain;
import tr.welvonor.manager.AppBarManager;
import tr.welvonor.sdk.RenterixAnalitik;
import tr.welvonor.sdk.RenterixHelper;
import tr.welvonor.sdk.RenterixParameter;
import tr.welvonor.util.MelrinoAlgorithm;
import tr.welvonor.util.Utils;

/**
 * bus, apiAdapter and the progress-dialog helpers used below are not declared here; they come from
 * BaseActivity.
 */
public class MainActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; on the SplashActivity branch setContentView and bind
     * never run, so these views stay null for that instance.
     */
    @BindView(R.id.app_bar) Toolbar appBar;
    @BindView(R.id.app_bar_left) IconTextView appBarLeft;
    @BindView(R.id.app_bar_middle) ImageView appBarMiddle;
    @BindView(R.id.app_bar_right) IconTextView appBarRight;
    @BindView(R.id.main_activity_drawer_layout) DrawerLayout drawerLayout;
    @BindView(R.id.main_activity_content_frame) FrameLayout contentFrame;
    @BindView(R.id.main_activity_drawer_frame) FrameLayout drawerFrame;
    @BindView(R.id.loading_panel) RelativeLayout loadingPanel;

    /**
     * Created only on the initialized branch of onCreate, with the bus and both side buttons; the
     * AppBarButtonClickedEvent type it defines is handled in onAppBarButtonClicked.
     */
    private AppBarManager appBarManager;
    /**
     * Owns the content and drawer frames; every screen change and drawer open or close in this
     * activity goes through it, so it must exist before any bus event or click is handled.
     */
    private FragmentHandlerMain fragmentHandlerMain;
    private Activity activity;
    /**
     * Static so a payload parsed from a launch intent outlives this instance. Only the initialized
     * branch of onCreate reads and clears it, so a payload parsed while the config was not ready
     * stays set and is handled by the next MainActivity that gets past the config check.
     */
    public static PushModel pushModel = null;

    /**
     * Saved-state key holding a MenuListScreenFragment.LevelType name; onCreate restores it with
     * valueOf, so the stored text must match an enum constant exactly.
     */
    private final String MENU_LIST_SCREEN_KEY = "MENU_LIST_SCREEN_KEY";


    /**
     * Cleared, together with the default progress dialog, whenever a token-info or Toocast-token
     * response ends the stream flow.
     */
    private boolean waitingToocastProcess = false;
    private AdsUtils.StreamType reConnectStreamTYPE;
    private String reConnectVideoURL;
    /**
     * Set to true only on the SplashActivity branch of onCreate, where appBarManager was never
     * created; onDestroy calls into appBarManager only while this stays false.
     */
    private boolean appInitialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        // Any exception while reading or parsing the push bundle is printed and swallowed, leaving
        // pushModel as it was, so a malformed payload does not stop startup.
        Intent intent = getIntent();
        try {
            if (intent.hasExtra(RenterixPushHelper.ARGS_PUSH_DATA)) {

                Bundle b=intent.getBundleExtra(RenterixPushHelper.ARGS_PUSH_DATA);
                //SET Çek ile gelen parametre
                pushModel = new PushModel().parse(b);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Config not initialized yet, start from SplashActivity!
        if (!ATVApp.getConfig().isInitialized()) {
            appInitialized = true; // keeps onDestroy from nullifying app bar views that were never bound
            startActivity(new Intent(this, SplashActivity.class));
            // finish() inside onCreate makes Android skip onStart and onResume and go to
            // onDestroy, which is why onResume can call fragmentHandlerMain without a null check.
            finish(); 
        } else {
            // setContentView must run before ButterKnife.bind, which looks the @BindView ids up in
            // the inflated layout; the toolbar setup, AppBarManager and FragmentHandlerMain all
            // take those bound views.
            setContentView(R.layout.activity_main);
            ButterKnife.bind(this);
            Utils.prepareToolbar(this, appBar);
            appBarManager = new AppBarManager(this, bus, appBarLeft, appBarRight);
            // Reads telephony, connectivity, package and window services to build the contact-us
            // URL, then hands it to ATVApp.SET_CONTACT_US_URL.
            mOpenContactUs();
            // Gets both frame ids and views plus the drawer, so it can place fragments in either
            // frame and open or close the drawer.
            fragmentHandlerMain = new FragmentHandlerMain(this, bus, R.id.main_activity_content_frame,
                    R.id.main_activity_drawer_frame, contentFrame, drawerFrame, drawerLayout);

            // On a fresh start the menu list is built and the main screen shown; after recreation
            // the FragmentManager restores the fragments itself, so only the saved menu-list level
            // is reapplied.
            if (savedInstanceState == null) {
                fragmentHandlerMain.initializeMenuList();
                fragmentHandlerMain.handleMainScreen(true);
            } else {
                // A missing key is skipped; a stored name that is not a LevelType constant makes
                // valueOf throw IllegalArgumentException.
                if (savedInstanceState.getString(MENU_LIST_SCREEN_KEY) != null) {
                    fragmentHandlerMain.handleMenuListScreen(MenuListScreenFragment.LevelType.valueOf(
                            savedInstanceState.getString(MENU_LIST_SCREEN_KEY)));
                }
            }

            // Sent on every pass through this branch, including recreation after a rotation, so
            // one visit can log more than one home-page view.
            HashMap<String, String> urlTrack = new HashMap<>();
            urlTrack.put(RenterixParameter.PARAMETER_NAME, RenterixParameter.FROM_ANASAYFA);
            urlTrack.put(RenterixParameter.PARAMETER_NAMEFORURL, RenterixParameter.FROM_ANASAYFA);
            RenterixAnalitik.sendEventName(this, RenterixParameter.VIEW_HOME_PAGE, RenterixParameter.FROM_ANASAYFA, urlTrack, true);



            // The consent dialog is built only when the GDPR or the KVKK flag (or both) is active
            // and a non-empty URL is configured; both flags are passed to the dialog as they are.
            if (ATVApp.getConfig().getConfigModel().getCommon().getGdprkvkk().getGdpr().getActive() ||
                    ATVApp.getConfig().getConfigModel().getCommon().getGdprkvkk().getKvkk().getActive()) {

                if (ATVApp.getConfig().getConfigModel().getCommon().getGdprkvkk().url != null && !TextUtils
                        .isEmpty(ATVApp.getConfig().getConfigModel().getCommon().getGdprkvkk().url)) {

                    GdprDialog gdprDialog = new GdprDialog(this, "168",
                            ATVApp.getConfig().getConfigModel().getCommon().getGdprkvkk().url,
                            ATVApp.getConfig().getConfigModel().getCommon().getGdprkvkk().title,
                            1, 1, ATVApp.getConfig().getConfigModel().getCommon().getGdprkvkk().getGdpr().getActive(),
                            ATVApp.getConfig().getConfigModel().getCommon().getGdprkvkk().getKvkk().getActive(), false);

                    gdprDialog.create();
                }
            }



            try {

                // Returning here ends onCreate; push handling is its last step, so nothing else is
                // skipped when there is no payload.
                if(pushModel==null)return;
                // The local copy shadows the static field, so the handling below keeps working on
                // the payload after the static one is cleared.
                PushModel pushModel = MainActivity.pushModel;
                MainActivity.pushModel = null; // a push is opened once, not again by a later MainActivity

                pushModel.getAlert();
                String Url = pushModel.getU();
                String refId = pushModel.getRefid();
                // A URL containing /galeri/ relabels the type string to "GaleriDetay" before the
                // dispatch below reads it.
                if (Url != null && Url.contains("/galeri/")) pushModel.setTypestr("GaleriDetay");

                // Gallery and video pushes use refId, news and browser pushes use the URL, a
                // live-stream push plays the configured stream URL; photo-news, author and unknown
                // types change nothing.
                if(pushModel.getTypestr() == PushType.GALLERY){
                    openGallery(refId);
                }else if(pushModel.getTypestr()==PushType.NEWS){
                    fragmentHandlerMain.handleNewsScreenWithUrl(Url);
                }else if(pushModel.getTypestr()==PushType.FOTOHABER){
                    // FOTO HABER AÇIlACAK
                } else{
                    if(pushModel.getTypestr() == PushType.VIDEO){
                        openVideoURL(refId);
                    }else if( pushModel.getTypestr()== PushType.LIVESTREAM){
                        RenterixHelper.renterixVideoOpen(activity,"canli-yayin",
                                ATVApp.getConfig().getStreamUrl(), Utils.GENERAL_VIDEO_AD_PRE_ROLL);
                    } else if(pushModel.getTypestr()==PushType.BROWSER){
                        // Same extras as openInternalURL (URL plus a visible toolbar), but no
                        // analytics event is sent for a push-opened page.
                        Intent gonder = new Intent(this,WebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("URL", Url);
                        bundle.putBoolean("IS_TOOLBAR_VISIBLE", true);
                        gonder.putExtras(bundle);
                        startActivity(gonder, bundle);
                    }else if(pushModel.getTypestr()==PushType.YAZAR){
                        //YAZAR SAYFASI AÇILACAK
                    } else {
                        pushModel.getTypestr();
                        PushType type = PushType.UNDEFINED;
                    }
                }
            }catch (Exception e){
                // A failure here is only logged; the main screen was already set up above, so the
                // user still lands on it.
                Log.e("<*>DK", "push payload could not be handled", e);
            }
        }
    }

    /**
     * Resolves a video id to a playable URL through a link endpoint, then opens the player. The
     * JSON reply is parsed into the list registered as "List", and the player opens only when
     * exactly one item comes back, so zero or several matches show nothing. JSON errors are logged
     * and a failed request is ignored, with no dialog to undo.
     */
    private void openVideoURL(String id){

        String url = "https://api.tmgrup.com.tr/v1/link/315?id=" + id;

        RenterixApi renterixApi = new RenterixApi(new RenterixApi.Listener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    RenterixResponse renterixResponse = new RenterixResponse();
                    // The key "List" is registered before parsing and read back with getResponse
                    // after it, so both strings must stay the same.
                    renterixResponse.addDataList("List");
                    renterixResponse =  renterixResponse.jsonParse(jsonObject);
                    ArrayList<RenterixModel> galleryAllAlbumModels =  renterixResponse.getResponse("List");
                    Log.d("<*>DK","count:"+galleryAllAlbumModels.size());

                    if(galleryAllAlbumModels.size() ==1){
                        // The single item's mobile video URL and title go straight to the player,
                        // with the general pre-roll ad tag.
                        String videoUrl = galleryAllAlbumModels.get(0).getVideoMobileUrl();
                        String title = galleryAllAlbumModels.get(0).getTitle();
                        RenterixHelper.renterixVideoOpen(activity,title,videoUrl,Utils.GENERAL_VIDEO_AD_PRE_ROLL);
                    }

                } catch (JSONException p) {
                    Log.e("<*>DK", "video link response could not be parsed", p);
                }
            }

            @Override
            public void onError(String response) {
            }
        });
        renterixApi.execute(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the interstitial as already shown on the first resume without showing anything
        // here, so later checks of this flag treat it as shown.
        if(!ATVApp.isInterstitialShownBefore()) {
            ATVApp.setInterstitialShownBefore(true);
        }
        fragmentHandlerMain.onResume();

        // The flag is cleared before the dialog appears, so later resumes do not show it again
        // unless ATVApp sets it anew.
        if (ATVApp.shouldShowNewVersionAvailable()) {
            ATVApp.setShouldShowNewVersionAvailable(false);
            displayNewVersionAvailableDialog();
        }
    }

    @Override
    protected void onPause() {
        // A progress dialog shown just before opening a video (onVideoWithUrlResponse,
        // handleAnnouncementUrl) is dismissed here once another screen covers this activity.
        dismissProgressDialogDefault();
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        if (!appInitialized) {
            appBarManager.nullifyViews(); // app bar views are held by the manager
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls see the new intent; onCreate does not run again,
        // so push extras in it are not parsed here.
        setIntent(intent);
    }

    @OnClick(R.id.app_bar_middle)
    public void onAppBarMiddleClicked() {
        fragmentHandlerMain.handleMainScreen(false);
    }

    @OnClick(R.id.app_bar_left)
    public void onAppBarLeftClicked() {
        // true marks the left button and false the right one for AppBarManager.
        appBarManager.notifyAppBarButtonClicked(true);
    }

    @OnClick(R.id.app_bar_right)
    public void onAppBarRightClicked() {
        appBarManager.notifyAppBarButtonClicked(false);
    }

    @Subscribe
    public void onMainLoadingPanelEvent(MainLoadingPanelEvent event) {
        // Lets fragments show or hide the activity-wide loading panel through the bus without
        // holding a reference to this activity.
        setLoadingPanelVisible(event.shouldSetVisible());
    }

    @Subscribe
    public void onApiResponseReceived(ApiResponse response) {
        // A successful ApiResponse hides the loading panel; a failed one leaves it as it is until
        // another event hides it.
        if (response.isSuccessful()) {
            setLoadingPanelVisible(false);
        }
    }

    @Subscribe
    public void onAppBarStateEvent(AppBarStateEvent event) {
        // Forwards the requested app bar state to AppBarManager, which holds the left and right
        // button views.
        appBarManager.notifyAppBarStateChanged(event.getState());
    }

    @Subscribe
    public void onSeriesScreenEvent(SeriesScreenEvent event) {
        // Passes every event field through unchanged; FragmentHandlerMain decides how the series
        // or program screen is built.
        fragmentHandlerMain.handleSeriesScreen(event.getProgrammeId(), event.getCoverImageUrl(),
                event.getTitle(), event.isProgram(), event.getPushTopicName(), event.getSocial(),
                event.getPreRollTag());
    }

    @Subscribe
    public void onMediaStreamEvent(MediaStreamEvent event) {
        Log.d("<*>DK url",event.getStreamUrl());

        // The event's category doubles as the player title; the stream always gets the general
        // pre-roll ad tag.
        RenterixHelper.renterixVideoOpen(activity,event.getCategory(),event.getStreamUrl(), Utils.GENERAL_VIDEO_AD_PRE_ROLL);
    }

    @Subscribe
    public void onGalleryDetailEvent(GalleryDetailEvent event) {
        // Only starts the request; the album opens later in onGalleryDetailResponse when the reply
        // arrives on the bus.
        apiAdapter.requestGalleryAlbumDetail(event.getAlbumId());
    }

    @Subscribe
    public void onGalleryDetailResponse(GalleryAlbumDetailResponse galleryAlbumDetailResponse) {
        // Plain and URL-based album replies both end in goGalleryDetail; a failed reply opens
        // nothing.
        if (galleryAlbumDetailResponse.isSuccessful()) {
            goGalleryDetail(galleryAlbumDetailResponse.getGalleryAlbumDetail());
        }
    }

    @Subscribe
    public void onGalleryDetailWithUrlResponse(GalleryAlbumDetailWithUrlResponse galleryAlbumDetailResponse) {
        if (galleryAlbumDetailResponse.isSuccessful()) {
            goGalleryDetail(galleryAlbumDetailResponse.getGalleryAlbumDetail());
        }
    }

    private void goGalleryDetail(GalleryAlbumDetailModel galleryAlbumDetailModel) {
        // Cached first because the analytics values below read the title and URL back from ATVApp;
        // since both come from the same model, the title pair is that title twice, e.g. "Yaz"
        // gives "Yaz-Yaz".
        ATVApp.setCachedGalleryAlbumDetailModel(galleryAlbumDetailModel);

        // The numeric ID is turned into text for the link request, e.g. ID 57 becomes "57".
        openGallery(galleryAlbumDetailModel.getID()+"");

        HashMap<String, String> urlTrack = new HashMap<>();
        urlTrack.put(RenterixParameter.PARAMETER_TITLE, galleryAlbumDetailModel.getTitle()+ "-" + ATVApp.getCachedGalleryAlbumDetailModel().getTitle());
        urlTrack.put(RenterixParameter.PARAMETER_URL, ATVApp.getCachedGalleryAlbumDetailModel().getURL());
        urlTrack.put(RenterixParameter.PARAMETER_FROM, RenterixParameter.FROM_DIZIPROGRAM_PAGE);
        RenterixAnalitik.sendEventName(MainActivity.this, RenterixParameter.OPEN_GALLERY_DETAIL, "DIZIPROGRAM " + galleryAlbumDetailModel.getTitle()+ " GALERI " + ATVApp.getCachedGalleryAlbumDetailModel().getTitle() +" INDEX 1", urlTrack, true);

    }

    /**
     * Opens the gallery viewer on a link for the album id, with a 300x250 banner slot. The
     * listener's currentIndex receives the current item's title and index: at index 0 the app-wide
     * interstitial from ATVApp is shown, and every index sends a gallery-view event, e.g. index 3
     * of "Yaz" logs "DIZIPROGRAM GALERI Yaz INDEX 3".
     */
    private void openGallery(String albumId){
        String url = "https://api.tmgrup.com.tr/v1/link/314?id=" + albumId;
        Log.d("<*>DK","url :"+url);
        RenterixGallery.open(this, "GalleryListDetail", url, Utils.OTHER_BANNER_300_250, "atv.com.tr", new RenterixGallery.Listener() {
            @Override
            public void currentIndex(String title, String url, int index) {
                if (index==0) {

                    ATVApp.getInstance().getRenterixInterstitial().show();
                }
                HashMap<String, String> urlTrack = new HashMap<>();
                urlTrack.put(RenterixParameter.PARAMETER_TITLE, title);
                urlTrack.put(RenterixParameter.PARAMETER_GALLERY_INDEX, index + "");
                RenterixAnalitik.sendEventName(MainActivity.this, RenterixParameter.VIEW_GALLERY_INDEX, "DIZIPROGRAM GALERI " + title + " INDEX " + index , urlTrack, true);
            }
        });
    }

    @Subscribe
    public void onAppBarButtonClicked(AppBarManager.AppBarButtonClickedEvent event) {
        // No default case, so any other button value does nothing.
        switch (event.getClickedButton()) {
            case MENU:
                goMenu();
                break;
            case STREAM:
                // canli yayin buraya geldi
                RenterixHelper.renterixVideoOpen(activity,"canli-yayin",ATVApp.getConfig().getStreamUrl(), Utils.GENERAL_VIDEO_AD_PRE_ROLL);

                break;
            case BACK:
                goBack();
                break;
            case CLOSE:
                goClose();
                break;
        }
    }

    @Subscribe
    public void onVideoLikeClicked(VideoLikeClickedEvent event) {
        Utils.atvLog("Video liked : " + event.getVideoModel().getTitle());

        // The reply is only logged in onLikeClickedResponse; nothing on screen changes after a
        // like.
        apiAdapter.requestLikeClicked(event.getVideoModel().getID(),
                LikeClickedModel.ItemType.VIDEO);
    }

    @Subscribe
    public void onGalleryLikeClicked(GalleryLikeClickedEvent event) {
        Utils.atvLog("Gallery liked : " +
                event.getGalleryAlbumTeaserModel().getTitle());
        Utils.atvLog("Gallery unique id : " +
                event.getGalleryAlbumTeaserModel().getUniqueId());

        // Galleries are liked by their unique id, while videos use getID.
        apiAdapter.requestLikeClicked(event.getGalleryAlbumTeaserModel().getUniqueId(),
                LikeClickedModel.ItemType.GALERI);
    }

    @Subscribe
    public void onLikeClickedResponse(LikeClickedResponse likeClickedResponse) {
        Utils.atvLog("onLikeClickedResponse");
        if (likeClickedResponse.isSuccessful()) {
            Utils.atvLog("LIKE SUCCESS -> status : " + likeClickedResponse.getResponse().isStatus() +
                    " || action: " + likeClickedResponse.getResponse().getAction());
        } else {
            Utils.atvLog("LIKE NOT SUCCESS");
        }
    }

    @Subscribe
    public void onChangeDrawerStateEvent(ChangeDrawerStateEvent event) {
        fragmentHandlerMain.setDrawerState(event.isToOpen());
    }

    // ANNOUNCEMENT CLICKED
    @Subscribe
    public void onAnnouncementClicked(AnnouncementClickedEvent event) {
        // Wraps the event's external link and title in an AnnouncementModel so the same routing as
        // other announcements applies.
        AnnouncementModel announcementModel = new AnnouncementModel();
        announcementModel.setUrl(event.getExternal());
        announcementModel.setTitle(event.getTitle());

        handleAnnouncementUrl(announcementModel);
    }

    @Subscribe
    public void onVideoWithUrlResponse(VideoWithUrlResponse videoWithUrlResponse) {
        if (videoWithUrlResponse.isSuccessful()) {
            // The dialog stays up until onPause dismisses it when the player covers this activity.
            showProgressDialogDefault();

            VideoWithUrlModel videoWithUrlModel = videoWithUrlResponse.getVideoModel();
            RenterixHelper.renterixVideoOpen(activity,videoWithUrlModel.getTitle(),videoWithUrlModel.getVideoURL(), Utils.GENERAL_VIDEO_AD_PRE_ROLL);
        }
    }

    @Subscribe
    public void onNewsArticleEvent(NewsArticleEvent event) {
        // The whole event is passed on, unlike the push and announcement paths that pass only a
        // URL string.
        fragmentHandlerMain.handleNewsScreenWithUrl(event);
    }

    @Subscribe
    public void onFragmentShown(FragmentShownEvent event) {
        Utils.atvLog("fragmentShown : " + event.getFragmentTag());

        if (MenuListScreenFragment.getFragmentTagString().equals(event.getFragmentTag())) {
            return;
        }
    }

    /**
     * Routes an announcement link and returns whether it was handled. A query parameter named URL,
     * when present, supplies resolvedUrl, but the prefix and path tests below look at the original
     * url; resolvedUrl is what the content requests and in-app pages load. A null or empty link,
     * or a URL parameter that is empty, returns false before any test.
     */
    public boolean handleAnnouncementUrl(AnnouncementModel announcementModel) {

        String url = announcementModel.getUrl();
        Utils.atvLog("handling announcement url : " + url);

        // A null or empty url is passed through unchanged, so the next check returns false without
        // parsing anything.
        String resolvedUrl = Utils.isNullOrEmpty(url) ? url : resolveUrlParameter(url);

        if (Utils.isNullOrEmpty(resolvedUrl)) {
            Utils.atvLog(url + " could not be resolved.");
            return false;
        }

        // Content API links pick the screen by a word in the link: NewsArticle opens the news
        // fragment at once, while GalleryAlbum and VideoClip only send requests whose replies
        // arrive later in onGalleryDetailWithUrlResponse and onVideoWithUrlResponse. Any other
        // content link returns false.
        if (url.contains("http://mobileapi.tmgrup.com.tr/Contents/")) {
            if (url.contains("NewsArticle")) {
                fragmentHandlerMain.handleNewsScreenWithUrl(resolvedUrl);

                HashMap<String, String> urlTrack = new HashMap<>();
                urlTrack.put(RenterixParameter.PARAMETER_TITLE, announcementModel.getTitle());
                urlTrack.put(RenterixParameter.PARAMETER_URL, announcementModel.getUrl());
                urlTrack.put(RenterixParameter.PARAMETER_FROM, RenterixParameter.FROM_MANSET);
                RenterixAnalitik.sendEventName(MainActivity.this, RenterixParameter.VIEW_NEWS, "HOMEPAGE HABER " + announcementModel.getTitle(), urlTrack, true);

            } else if (url.contains("GalleryAlbum")) {
                apiAdapter.requestGalleryAlbumDetailWithUrl(resolvedUrl);

                HashMap<String, String> urlTrack = new HashMap<>();
                urlTrack.put(RenterixParameter.PARAMETER_TITLE, announcementModel.getTitle());
                urlTrack.put(RenterixParameter.PARAMETER_URL, announcementModel.getUrl());
                urlTrack.put(RenterixParameter.PARAMETER_FROM, RenterixParameter.FROM_MANSET);
                RenterixAnalitik.sendEventName(MainActivity.this, RenterixParameter.OPEN_GALLERY_DETAIL, "HOMEPAGE GALERİ " + announcementModel.getTitle(), urlTrack, true);

            } else if (url.contains("VideoClip")) {
                apiAdapter.requestVideoWithUrl(resolvedUrl);

                HashMap<String, String> urlTrack = new HashMap<>();
                urlTrack.put(RenterixParameter.PARAMETER_TITLE, announcementModel.getTitle());
                urlTrack.put(RenterixParameter.PARAMETER_URL, resolvedUrl);
                urlTrack.put(RenterixParameter.PARAMETER_FROM, RenterixParameter.FROM_NONE);
                RenterixAnalitik.sendEventName(MainActivity.this, RenterixParameter.OPEN_WEBTV_DETAIL, "HOMEPAGE VIDEO " + announcementModel.getTitle(), urlTrack, true);

            } else {
                return false;
            }

        } else if (url.contains("livestream://")) {
            String canliyayinurl = url.replace("livestream://", "");
            RenterixHelper.renterixVideoOpen(activity,"canli-yayin",canliyayinurl, Utils.GENERAL_VIDEO_AD_PRE_ROLL);
        } else {

          // Tested before the prefix checks below, so any link ending in mp4 or m3u8 goes to the
          // player as it stands, whatever prefix it carries.
          if(url.endsWith("mp4") || url.endsWith("m3u8")){
                showProgressDialogDefault();
                RenterixHelper.renterixVideoOpen(activity,announcementModel.getTitle(),url, Utils.GENERAL_VIDEO_AD_PRE_ROLL);

              HashMap<String, String> urlTrack = new HashMap<>();
              urlTrack.put(RenterixParameter.PARAMETER_TITLE, announcementModel.getTitle());
              urlTrack.put(RenterixParameter.PARAMETER_URL, resolvedUrl);
              urlTrack.put(RenterixParameter.PARAMETER_FROM, RenterixParameter.FROM_MANSET);
              RenterixAnalitik.sendEventName(MainActivity.this, RenterixParameter.OPEN_WEBTV_DETAIL, "HOMEPAGE VIDEO " + announcementModel.getTitle(), urlTrack, true);

            }else if (url.contains("video://")){

              String URL = url.replace("video://","");
              openVideoURL(URL);

          }else if( url.contains("album://")){

              String URL = url.replace("album://","");
              openGallery(URL);

          }  else if(url.contains("external://")){

                String URL = url.replace("external://","");

              openExternalURL(URL);

            } else{

                Utils.atvLog("gelen urll"+resolvedUrl);
                // Store links open through ACTION_VIEW; any other link opens in the in-app
                // WebViewActivity.
                boolean iTunesUrl = resolvedUrl.contains("itunes.apple.com");
                boolean playStoreUrl = resolvedUrl.contains("play.google.com");
                if (iTunesUrl || playStoreUrl) {

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(resolvedUrl)));

                    HashMap<String, String> urlTrack = new HashMap<>();
                    urlTrack.put(RenterixParameter.PARAMETER_URL, resolvedUrl);
                    RenterixAnalitik.sendEventName(MainActivity.this, RenterixParameter.OPEN_BROWSER, "HABERDETAY BROWSER " + resolvedUrl, urlTrack, true);

                } else {
                    openInternalURL(resolvedUrl);
                }
            }
        }

        // True means a route was started, not that content was found; openVideoURL may still find
        // no video after this returns.
        return true;
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it and logs an OPEN_BROWSER event
     * with the same URL.
     */
    private void openExternalURL(String url){
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

        HashMap<String, String> urlTrack = new HashMap<>();
        urlTrack.put(RenterixParameter.PARAMETER_URL, url);
        RenterixAnalitik.sendEventName(MainActivity.this, RenterixParameter.OPEN_BROWSER, "HABERDETAY BROWSER " + url, urlTrack, true);

    }

    /**
     * Opens the URL in WebViewActivity with the toolbar shown, then logs an OPEN_WEBVIEW event
     * that also carries the device id from RenterixHelper.uuid.
     */
    private void openInternalURL(String url) {
        Intent gonder = new Intent(this, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        bundle.putBoolean("IS_TOOLBAR_VISIBLE", true);
        gonder.putExtras(bundle);
        startActivity(gonder, bundle);

        HashMap<String, String> urlTrack = new HashMap<>();
        urlTrack.put(RenterixParameter.PARAMETER_URL, url);
        urlTrack.put(RenterixParameter.PARAMETER_DEVICE, RenterixHelper.uuid(getApplicationContext()));

        RenterixAnalitik.sendEventName(MainActivity.this,RenterixParameter.OPEN_WEBVIEW, RenterixParameter.OPEN_WEBVIEW +" "+url, urlTrack, true);

    }

    /**
     * Unwraps links that carry their real target in a query parameter named URL; getQueryParameter
     * decodes it, so a query of URL=a%2Fb gives "a/b". Non-hierarchical URIs such as mailto: and
     * links without that parameter come back unchanged. The name match is case-sensitive, so a
     * parameter spelled url is not unwrapped.
     */
    private String resolveUrlParameter(String url) {

        Uri uri = Uri.parse(url);
        if (uri.isHierarchical() && uri.getQueryParameterNames().contains("URL")) {
            return uri.getQueryParameter("URL");
        }

        return url;
    }

    private void goMenu() {
        // The menu button only opens the drawer; the drawer's fragment was set up by
        // FragmentHandlerMain.
        fragmentHandlerMain.setDrawerState(true);

    }

    private void mGetBearerToken(String videoUrl, String title, AdsUtils.StreamType streamType){

        String user_id = "API_USER_32";
        String user_key = "YOUR_API_USER_KEY";
        String grant_type = "password";

        apiAdapter.requestForBearerToken(user_id,user_key, grant_type, videoUrl, title, streamType);

    }

    @Subscribe
    public void onTokenResponseBearer(TokenResponseBearer tokenResponse) {
        // Chains to the video token request with the bearer token plus the URL, category and
        // stream type carried back in the response; a false status drops the flow here.
        if(tokenResponse.isStatus()){
            String bearerToken = tokenResponse.getResponse().getTokenBearer();
            String url = tokenResponse.getUrl();
            String categoryId = tokenResponse.getCategoryID();
            AdsUtils.StreamType streamType = tokenResponse.getStreamType();
            mGetTokenURL(bearerToken, url, categoryId,streamType);
        }
    }

    private void mGetTokenURL(String bearerToken, String videoUrl, String category, AdsUtils.StreamType streamType){
        apiAdapter.requestTokenForVideo(bearerToken, videoUrl,streamType,category);
    }

    @Subscribe
    public void onTokenResponse(TokenResponse tokenResponse) {
        if (tokenResponse.getStatusCode() && tokenResponse.getIsSuccess()) {

            String streamUrl = tokenResponse.getTokenModel().getData().getUrl();
            String deviceGroup = "android";
            String streamGroup = tokenResponse.getCategoryID();
            String sessionId = mGetDeviceID();

            String newStreamUrl = streamUrl + "&SessionID=" + sessionId + "&StreamGroup=" + streamGroup + "&Site=Android_Atv_V2&DeviceGroup=" + deviceGroup;
        }
    }

    @Subscribe
    public void onTokenInfoResponse(TokenInfoResponse tokenInfoResponse) {

        // Branches on the configured stream type. Mobile-API mode asks for a Toocast token, using
        // the token-info URL for live streams and the original URL otherwise, and keeps the dialog
        // up until onToocastTokenResponse. Device mode builds a ticket locally from the URL, IP
        // and seconds, then ends the flow at once. A failed reply ends the flow; an unknown type
        // leaves the dialog as it is.
        if (tokenInfoResponse.isSuccessful() && tokenInfoResponse.getTokenInfo().isStatus()) {
            switch (ATVApp.getConfig().getConfigStreamType()) {
                case TOOCAST_FROM_MOBILE_API:
                    apiAdapter.requestToocastToken(
                            tokenInfoResponse.getStreamType(),
                            tokenInfoResponse.getTitle(),
                            tokenInfoResponse.getStreamType().isLive() ?
                                    tokenInfoResponse.getTokenInfo().getUrl() : tokenInfoResponse.getUrl(),
                            tokenInfoResponse.getKey(),
                            tokenInfoResponse.getpreRollTag());
                    break;
                case TOOCAST_AT_DEVICE:
                    new MelrinoAlgorithm().CreateSMTicket(tokenInfoResponse.getStreamType().isLive() ? tokenInfoResponse.getTokenInfo().getUrl() : tokenInfoResponse.getUrl(),
                            tokenInfoResponse.getTokenInfo().getIp(),
                            tokenInfoResponse.getTokenInfo().getSecond(),
                            "YOUR_MELRINO_SECRET");
                    dismissProgressDialogDefault();
                    waitingToocastProcess = false;

                    break;
                default:
                    // Error, do nothing
                    break;
            }
        } else {
            dismissProgressDialogDefault();
            waitingToocastProcess = false;
        }
    }

    @Subscribe
    public void onToocastTokenResponse(ToocastTokenResponse toocastTokenResponse) {

        // Ends the wait and the dialog whatever the outcome, so a failed token request never
        // leaves the progress dialog on screen.
        dismissProgressDialogDefault();
        waitingToocastProcess = false;
        boolean response = toocastTokenResponse.isSuccessful();
    }

    @Subscribe
    public void onShareGlideImageEvent(ShareGlideImageEvent event) {
        // The WithCheck call runs the share only after the needed runtime permission is granted.
        BaseActivityPermissionsDispatcher.shareGlideDrawableImageWithCheck(this, event.getImage(), event.getText(), event.getSubject());
    }


    private void goBack() {
        onBackPressed();
    }

    private void goClose() {
        fragmentHandlerMain.setDrawerState(false);
    }

    public void setLoadingPanelVisible(boolean visible) {

        // GONE rather than INVISIBLE, so a hidden panel takes no layout space.
        loadingPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Back closes an open drawer first, then pops the fragment back stack, and only with an empty
     * stack falls to the default that closes the activity; e.g. with the drawer open and two
     * entries, the first press only closes the drawer.
     */
    @Override
    public void onBackPressed() {
        if (isDrawerOpen()) {
            fragmentHandlerMain.setDrawerState(false);
            return;
        }

        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();

        } else {
            super.onBackPressed();

        }
    }

    public boolean isDrawerOpen() {
        // Checks the drawer on the START edge, the side the menu button opens through
        // FragmentHandlerMain.
        return drawerLayout.isDrawerOpen(Gravity.START);
    }

    private class StreamUrlKeyGenerationTask extends AsyncTask<Object, Void, String> {

        private String url;
        private AdsUtils.StreamType streamType;
        private String category;
        private String preRollTag;

        @Override
        protected String doInBackground(Object... params) {
            url = (String) params[0];
            streamType = (AdsUtils.StreamType) params[1];
            category = (String) params[2];
            preRollTag = (String) params[3];

            return Utils.generateStreamUrlKey();
        }

        @Override
        protected void onPostExecute(String streamUrlKey) {
            apiAdapter.requestTokenInfo(url, streamType, category, streamUrlKey, preRollTag);
        }
    }

    private void displayNewVersionAvailableDialog() {
        Utils.atvLog("displayNewVersionAvailableDialog");
        // Posted to the UI thread and skipped while the activity is finishing, since a dialog
        // cannot be shown on a closing activity. It is not cancelable, so only "Güncelle" (to the
        // store via Utils.redirectToMarket) or "Daha Sonra" closes it; the title adds the config's
        // version, e.g. "v5.1 hazır!".
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle(ATVApp.getStringWithResource(R.string.app_name) + " v" +
                                    ATVApp.getConfig().getConfigModel().getCommon().getAppParameters().getVersion() + " hazır!")
                            .setMessage("Uygulamayı güncellemek ister misiniz?")
                            .setCancelable(false)
                            .setPositiveButton("Güncelle", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    Utils.redirectToMarket(MainActivity.this);

                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("Daha Sonra", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }).create().show();
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the current menu-list level name, which onCreate reads back under the same key
        // after recreation.
        outState.putString(MENU_LIST_SCREEN_KEY, fragmentHandlerMain.getKeepMenuListScreen().name());
    }

    private void mOpenContactUs(){
        String url = mGetContactUsURL();

        ATVApp.SET_CONTACT_US_URL(url);
    }

    /**
     * Joins label strings from resources, each followed by its value, in a fixed order: operator,
     * push token, app version, device model, platform key, network type, OS, device id, screen
     * size. The device id is the same ATVApp Android id used in stream session parameters; a null
     * token or id shows as "null".
     */
    private String mGetContactUsURL() {
        return getString(R.string.contact_us_url_pid) +
                    getString(R.string.contact_us_operator) + mGetOperator() +
                    getString(R.string.contact_us_push_token) + mGetPushToken() +
                    getString(R.string.contact_us_app_version) + mGetAppVersion() +
                    getString(R.string.contact_us_device_model) + Build.MODEL +
                    getString(R.string.contact_us_app_ref) + "Android_Atv_V2" + // Bu bizde hangi platform olduğunu belirten key
                    getString(R.string.contact_us_internet) + mGetNetworkType() + // Kullanıcıdaki internet türü ne
                    getString(R.string.contact_us_os) + mGetAndroidNameOS(Build.VERSION.SDK_INT) + // Kullanıcının OS'i
                    getString(R.string.contact_us_device_id) + mGetDeviceID() + //Token alırken kullanılan device id
                    getString(R.string.contact_us_screen_size) + mGetDeviceScreenSizes(); // Kullanıcın cihazının ekran çözünürlüğü

    }

    /**
     * Maps the SDK level to a release name plus the device's release string, e.g. level 23 on a
     * 6.0 device gives "Marshmallow 6.0"; Honeycomb levels fall under "Ice Cream Sandwich", and an
     * unlisted level such as 28 gives "28 9".
     */
    private String mGetAndroidNameOS(int androidVersion) {

        String androidOS;
        switch (androidVersion) {
            case Build.VERSION_CODES.GINGERBREAD_MR1:
                androidOS = "Gingerbread";
                break;
            case Build.VERSION_CODES.HONEYCOMB:
            case Build.VERSION_CODES.HONEYCOMB_MR1:
            case Build.VERSION_CODES.HONEYCOMB_MR2:
            case Build.VERSION_CODES.ICE_CREAM_SANDWICH:
            case Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1:
                androidOS = "Ice Cream Sandwich";
                break;
            case Build.VERSION_CODES.JELLY_BEAN:
            case Build.VERSION_CODES.JELLY_BEAN_MR1:
            case Build.VERSION_CODES.JELLY_BEAN_MR2:
                androidOS = "Jelly Bean";
                break;
            case Build.VERSION_CODES.KITKAT:
                androidOS = "KitKat";
                break;
            case Build.VERSION_CODES.KITKAT_WATCH:
            case Build.VERSION_CODES.LOLLIPOP:
            case Build.VERSION_CODES.LOLLIPOP_MR1:
                androidOS = "Lollipop";
                break;
            case Build.VERSION_CODES.M:
                androidOS = "Marshmallow";
                break;
            case Build.VERSION_CODES.N:
            case Build.VERSION_CODES.N_MR1:
                androidOS = "Nougat";
                break;
            case Build.VERSION_CODES.O:
                androidOS = "Oreo";
                break;
            default:
                androidOS = String.valueOf(androidVersion);
        }
        return androidOS +" "+Build.VERSION.RELEASE;
    }

    private String mGetOperator(){
        TelephonyManager telMngr = (TelephonyManager)getSystemService(
                Context.TELEPHONY_SERVICE);
        String operator;
        // An empty SIM operator name (no SIM or no carrier name) is replaced by a "no operator"
        // resource string.
        if (telMngr.getSimOperatorName().equals("")) {
            operator = getString(R.string.contact_us_operator_non);
        }else{
            operator = telMngr.getSimOperatorName();
        }
        return operator;
    }

    private String mGetPushToken(){
        String pushToken = ATVApp.getToken();
        return pushToken;
    }

    private String mGetDeviceID(){
        String deviceId = ATVApp.getAndroidId();
        return deviceId;
    }

    private String mGetNetworkType(){
        String networkType;
        ConnectivityManager connectionManager = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();

        // A null active network (no connection) and any type other than Wi-Fi or mobile, such as
        // Ethernet, both report the "no internet" string.
        if (networkInfo != null) {
            if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = getString(R.string.contact_us_internet_wifi);
            }else if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                networkType = mGetMobileNetworkType();
            }else {
                networkType = getString(R.string.contact_us_internet_non);
            }
        }else{
            networkType = getString(R.string.contact_us_internet_non);
        }
        return networkType;
    }

    @NonNull
    private String mGetMobileNetworkType() {
        String networkType;
        TelephonyManager teleMngr = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        int internetType = teleMngr.getNetworkType();
        // Groups the radio type into 2G, 3G or 4G strings; any type not listed, including unknown,
        // gets the generic mobile string.
        switch (internetType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GPRS:
                networkType = getString(R.string.contact_us_internet_mobile_2g); //GPRS
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                networkType = getString(R.string.contact_us_internet_mobile_3g); //EVDO
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                networkType = getString(R.string.contact_us_internet_mobile_4g); //4G
                break;
            default:
                networkType = getString(R.string.contact_us_internet_mobile);
        }
        return networkType;
    }

    private String mGetAppVersion(){

        String versionName = "null";
        try {
            // On a lookup failure versionName stays "null", so the result is "vnull"; a normal
            // name such as "5.1" gives "v5.1".
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String appVersion = "v"+versionName;
        return appVersion;
    }

    private String mGetDeviceScreenSizes(){
        String screenSize;
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Width and height in pixels as Display.getSize reports them for the current orientation,
        // e.g. 1080 and 1920 give "1080x1920", swapped in landscape.
        screenSize = String.valueOf(size.x) + "x" + String.valueOf(size.y);
        return screenSize;
    }
}
