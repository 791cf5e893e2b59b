/*
 * A RelativeLayout that hosts a JW Player view, builds a one-item playlist with captions and IMA
 * ad breaks, and drives controls, orientation and analytics around it. Callers set fields through
 * the setters, and activity must be set, then call init. init may first wait for a tokenized URL;
 * initialize then inflates the layout, runs configurationAds and hands the playlist to setup,
 * which configures the player and wires every listener. Live streams play their mid-roll and
 * overlay ads from a one-second counter checked in the TIME event instead of a schedule.
 * destroyJwPlayer tears the view down so init can rebuild it for another list item.
 */
package brivotor.general.apps.ui.player.JWPlayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.gson.Gson;
import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.configuration.UiConfig;
import com.jwplayer.pub.api.configuration.ads.AdvertisingWithVastCustomizations;
import com.jwplayer.pub.api.configuration.ads.VastAdvertisingConfig;
import com.jwplayer.pub.api.configuration.ads.VmapAdvertisingConfig;
import com.jwplayer.pub.api.events.AdCompleteEvent;
import com.jwplayer.pub.api.events.AdErrorEvent;
import com.jwplayer.pub.api.events.AdPlayEvent;
import com.jwplayer.pub.api.events.AdSkippedEvent;
import com.jwplayer.pub.api.events.BufferEvent;
import com.jwplayer.pub.api.events.CompleteEvent;
import com.jwplayer.pub.api.events.ControlBarVisibilityEvent;
import com.jwplayer.pub.api.events.DisplayClickEvent;
import com.jwplayer.pub.api.events.EventType;
import com.jwplayer.pub.api.events.FullscreenEvent;
import com.jwplayer.pub.api.events.PauseEvent;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.events.SeekedEvent;
import com.jwplayer.pub.api.events.TimeEvent;
import com.jwplayer.pub.api.events.listeners.AdvertisingEvents;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.jwplayer.pub.api.media.ads.AdBreak;
import com.jwplayer.pub.api.media.ads.AdClient;
import com.jwplayer.pub.api.media.ads.AdType;
import com.jwplayer.pub.api.media.captions.Caption;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;
import com.jwplayer.pub.view.JWPlayerView;
import com.useinsider.insider.Insider;

import de.spring.mobile.SpringStreams;
import de.spring.mobile.Stream;
import de.spring.mobile.StreamAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import brivotor.general.apps.R;
import brivotor.general.apps.analytic.BrivotorAnalytic;
import brivotor.general.apps.cache.ViewedVideoCache;
import brivotor.general.apps.ui.activity.other.JwPlayerActivity;
import brivotor.general.apps.ui.constants.ApplicationsWebUrls;
import brivotor.general.apps.ui.enums.ActivityTypes;
import brivotor.general.apps.ui.enums.AdsType;
import brivotor.general.apps.ui.enums.AllFlavors;
import brivotor.general.apps.ui.enums.AnalyticsEvents;
import brivotor.general.apps.ui.enums.ApiListEnums;
import brivotor.general.apps.ui.model.apimodel.ConfigBase.VideoPlayerAds;
import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;
import brivotor.general.apps.ui.model.generic.cache.LikeItem;
import brivotor.general.apps.ui.view.textview.TTextView;
import brivotor.general.apps.util.GlobalMethods;
import brivotor.general.apps.util.Preferences;
import brivotor.general.apps.util.VideoToken;

public class JwPlayer extends RelativeLayout {

    /**
     * Static, so both flags are shared by every JwPlayer instance; initialize sets both to true
     * and the ad listeners flip isAdsFinish as ads start and end.
     */
    private static boolean isAdsFinish = false;
    private static boolean isSetMetadata = false;
    private Activity activity;
    private ActivityTypes activityTypes;
    private List<Article> allArticle;
    private Article mArticle;
    private JWPlayer mPlayer;
    private JWPlayerView mPlayerView;
    private String mVideoURL;
    /**
     * Position in allArticle of the playing item. init reads the article from it only when it is
     * in range and the stream is not live, and playSelected moves it past entries whose isAds is
     * true.
     */
    private int selectedIndex;
    private Stream stream;
    private String TAG = "JwPlayer";
    private String nameForUrl = "";
    private String categoryId = "";
    /**
     * Passed straight to PlayerConfig.autostart in setup, so it only takes effect on the next
     * init.
     */
    private boolean autoStart = true;
    private boolean isLive = false;
    /**
     * Current fullscreen flag. changeOrientation flips it, FULLSCREEN events sync it outside
     * JwPlayerActivity, and it decides the exit button's visibility and the live layout switch.
     */
    public  boolean isFullScreen = false;
    /**
     * Requested start state from setFullScreen; initialize copies it back into isFullScreen so
     * every rebuild starts from the requested state rather than the last toggled one.
     */
    private boolean isFullScreenState = false;
    /**
     * One-shot guards so each Insider completed and started event goes out at most once per
     * instance; nothing resets them, even when another list item is played on the same instance.
     */
    private boolean isCompletedForInsider = false;
    private boolean isStartedForInsider = false;
    private final AdClient adSource = AdClient.IMA;
    /**
     * Lets the PLAY listener run its first-play work once: sensor setup and resuming from the
     * viewed-video cache. It is never set back to true.
     */
    private boolean isFirstLoad = true;
    /**
     * True while a linear or overlay ad plays; exitButtonShowHide hides the exit button whenever
     * it is set.
     */
    private boolean isAdsPlaying = false;
    /**
     * Gate for live mid-rolls, where true blocks them. stopTimerForLiveStream closes it, and
     * startTimerForLiveStream reopens it only when it creates a new timer.
     */
    boolean isAdsPlayingForLiveStream;
    /**
     * Set while a live overlay ad shows so the TIME listener does not request another one on the
     * same matching second.
     */
    boolean isOverlayAdsShowingForLiveStream;
    /**
     * Taken from the zone lookup of the pre-roll in addRoll. When true, one VMAP tag replaces the
     * VAST schedule and mid, overlay and post rolls are not added. It is not reset between builds.
     */
    private boolean vmapIsActive = false;
    private ImageView imgExoControlFastBackward;
    private ImageView imgExoControlFastForward;
    private ImageView imgExoControlFullScreen;
    private ImageView imgExoControlNext;
    private ImageView imgExoControlPrevious;
    ImageView imvBtnExitPlayer;
    /**
     * VAST ad schedule that addRoll fills. It stays null when no ads JSON is stored, and setup
     * only uses it when it is non-empty.
     */
    LinkedList<AdBreak> adBreakList = null;
    /**
     * Seconds of live playback counted by the timer since the last start; the TIME listener checks
     * it against the live roll offsets.
     */
    long liveTimeSeconds = 0;
    /**
     * True for 300 ms after a display click; a second click inside that window toggles the
     * orientation.
     */
    boolean doubleClick = false;
    /**
     * Non-null only while the live-stream counter runs; startTimerForLiveStream uses that to avoid
     * creating a second timer.
     */
    Timer tmr;

    RelativeLayout relLayJwPlayer;
    private TTextView tvEpisodeName;

    ImaSdkSettings imaSdkSettings;
    /**
     * Live-only rolls holding a resolved ad unit. They are not scheduled; addRollToLiveStream
     * plays them on demand.
     */
    VideoPlayerAds.Roll aliveMidRoll;
    VideoPlayerAds.Roll aliveOverlay;
    private String videoID;
    private ViewedVideoCache viewedVideo;
    private int videoType;
    /**
     * Only one of these reaches the player: setup picks the VMAP config when vmapIsActive is set,
     * otherwise the VAST config if adBreakList has entries.
     */
    VmapAdvertisingConfig vMapAdvertisingConfig;
    VastAdvertisingConfig vastAdvertisingConfig;

    public JwPlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public JwPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JwPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JwPlayer(Context context) {
        super(context);
    }
    public Activity getActivity() {
        return activity;
    }
    public ActivityTypes getActivityTypes() {
        return activityTypes;
    }
    public JWPlayerView getmPlayerView() {
        return mPlayerView;
    }
    /**
     * Entry point after the setters: it prepares the audience tracker, resolves the article and
     * URL, and calls initialize exactly once on each path, including the error paths.
     */
    public void init() {
        try {
            // The SpringStreams instance is stored globally and later used by
            // setKantarStreamSensor; flavors other than ATV and ASPOR leave it as it was.
            if (Preferences.getBoolean(getContext(), ApiListEnums.SETTINGS_TIAK_IS_ACTIVE.getType(), false)) {
                if (GlobalMethods.getCurrentFlavor(getContext()) == AllFlavors.ATV) {
                    GlobalMethods.springStreams = SpringStreams.getInstance("atv-tr", "atv-tr",getContext());
                } else if (GlobalMethods.getCurrentFlavor(getContext()) == AllFlavors.ASPOR) {
                    GlobalMethods.springStreams = SpringStreams.getInstance("aspor-tr", "aspor-tr",getContext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // For live streams, or an out-of-range index, mArticle keeps whatever setArticle
            // stored.
            if (selectedIndex >= 0 && allArticle != null && selectedIndex < allArticle.size() && !isLive) {
                mArticle = allArticle.get(selectedIndex);
            }
            Log.i(TAG, "init-url: " + selectedIndex + " ->  " + mVideoURL);
            // The URL is fetched only when the article needs a token and the current URL does not
            // already carry this device's Android ID, so an already tokenized URL is used as is.
            if (!isLive && mArticle != null && mArticle.isTokenRequired() && !mVideoURL.contains(GlobalMethods.getAndroidID(getContext()))) {
                // The tokenized URL arrives asynchronously; the player is built once it is available
                new VideoToken().getVideoToken(mVideoURL, getContext()).setVideoComplated(tokenUrl -> {
                    try {
                        Log.i(TAG, "init-url: " + selectedIndex + "//" + tokenUrl);
                        mVideoURL = tokenUrl;
                        initialize();
                    } catch (Exception e) {
                        e.printStackTrace();
                        initialize();
                    }
                });
            } else {
                initialize();
            }
        } catch (Exception e) {
            e.printStackTrace();
            initialize();
        }
    }

    /**
     * Builds the view and player from the current fields. It needs activity to be set and inflates
     * a fresh layout into this view, which is why destroyJwPlayer removes all views before a
     * rebuild.
     */
    public void initialize() {
        isFullScreen = isFullScreenState;
        Log.i(TAG, "initialize: " + mVideoURL);
        // A builder with nothing enabled replaces the process-wide VM policy with one that runs no
        // checks and applies no penalties.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Keeps the screen on while this window shows the player; the flag is not cleared anywhere
        // in this class.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        viewedVideo = GlobalMethods.getViewedVideo(getContext());
        isSetMetadata = true;
        isAdsFinish = true;
        // Attaches the layout to this view, so every findViewById below searches the freshly
        // inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.jw_player_layout, this, true);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            GlobalMethods.stopAudio(getContext());
        }
        mPlayerView = findViewById(R.id.jwPlayer);
        relLayJwPlayer = findViewById(R.id.relLayJwPlayer);
        imvBtnExitPlayer = findViewById(R.id.imvBtnExitPlayer);
        imvBtnExitPlayer = findViewById(R.id.imvBtnExitPlayer);
        imgExoControlPrevious = findViewById(R.id.imgExoControlPrevious);
        imgExoControlFullScreen = findViewById(R.id.imgExoControlFullScreen);
        imgExoControlFastForward = findViewById(R.id.imgExoControlFastForward);
        imgExoControlFastBackward = findViewById(R.id.imgExoControlFastBackward);
        imgExoControlNext = findViewById(R.id.imgExoControlNext);
        tvEpisodeName = findViewById(R.id.tvEpisodeName);
        // Every later player call goes through this handle; destroyJwPlayer stops it but does not
        // null it.
        mPlayer = mPlayerView.getPlayer();

        // Returning false leaves the touch unconsumed, so the player still receives it. The title
        // is first set from the control bar state and visibleItems then flips it: a visible bar
        // ends with the title and buttons hidden.
        findViewById(R.id.vBottomControls).setOnTouchListener((view, motionEvent) -> {
            try {
                if (allArticle != null && allArticle.size() > 0) {
                    tvEpisodeName.setVisibility(mPlayer.isControlBarVisible() ? View.VISIBLE : View.GONE);
                }
                visibleItems();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        });

        imvBtnExitPlayer.setVisibility(View.GONE);
        // Fullscreen fills the parent. Otherwise the height is a 16:9 share of the screen width
        // with integer division, e.g. width 1080 gives a = 67 and b = 603 pixels.
        if (isFullScreenState) {
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            relLayJwPlayer.setLayoutParams(param);
            mPlayerView.setLayoutParams(param);
            mPlayer.setFullscreen(true, true);
        } else {
            int a = (GlobalMethods.getScreenWidth(getContext())) / 16;
            int b = a * 9;
            RelativeLayout.LayoutParams param =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, b);
            mPlayerView.setLayoutParams(param);
        }

        // Inside JwPlayerActivity the exit button saves the resume position and finishes with
        // RESULT_OK; elsewhere it only toggles fullscreen and orientation.
        imvBtnExitPlayer.setOnClickListener(v -> {
            if (activity instanceof JwPlayerActivity) {
                saveStatus();
                activity.setResult(Activity.RESULT_OK);
                mPlayer.setFullscreen(false, false);
                activity.finish();
            } else {
                onlyClosePlayer();
            }
        });

        // Must run before the playlist is built, because it fills adBreakList and sets
        // vmapIsActive, and both decide what the playlist item and setup attach.
        configurationAds();

        try {
            List<PlaylistItem> playlist = new ArrayList<>();

            String tvEpisodeNameStr = "";
            // The title stays empty for live streams, for an empty list, or when the article's
            // chapter tag is off. Within the tag branch the explicit player title wins.
            if (!isLive && allArticle != null && allArticle.size() > 0) {
                if (mArticle.isChapterShowTag()) {
                    String episodeStr = "";
                    if (mArticle.getVideoPlayerTitle() != null && !mArticle.getVideoPlayerTitle().isEmpty()) {
                        episodeStr = mArticle.getVideoPlayerTitle();
                    } else {
                        String episodeNumber = "";
                        String typeTitle = "";
                        // replace strips the decimal part from the numeric episode, e.g. 12.0
                        // becomes "12", and with type 11 the title becomes "12. Bölüm Fragmanı".
                        if (mArticle.getEpisode() != null && !mArticle.getEpisode().toString().equals("")) {
                            episodeNumber = mArticle.getEpisode().toString().replace(".0", "");
                        }
                        if (mArticle.getVideoTypeId() == 10) {
                            typeTitle = ". Bölüm";
                        } else if (mArticle.getVideoTypeId() == 11) {
                            typeTitle = ". Bölüm Fragmanı";
                        }

                        episodeStr = episodeNumber + typeTitle;
                        // Video types other than 10 and 11 get no suffix, so the episode number
                        // alone is dropped and the short title is used, or nothing if that is
                        // empty too.
                        if (typeTitle.isEmpty()) {
                            episodeStr = "";
                            if (mArticle.getTitleShort()!=null && !mArticle.getTitleShort().isEmpty()) {
                                episodeStr = mArticle.getTitleShort();
                            }
                        }
                    }
                    tvEpisodeNameStr = episodeStr;
                }
            }

            PlaylistItem.Builder playlistBuilder = new PlaylistItem.Builder()
                    .title(tvEpisodeNameStr)
                    .file(mVideoURL)
                    .tracks(getCaptionTracks(mArticle));
            // In VMAP mode the breaks come from the VMAP tag set in setup, so the item carries no
            // schedule of its own.
            if (!vmapIsActive) {
                playlistBuilder.adSchedule(adBreakList);
            }
            PlaylistItem playlistItem = playlistBuilder.build();

            playlist.add(playlistItem);
            setup(playlist);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles between portrait and landscape and flips isFullScreen. Live ATV and ASPOR streams
     * also resize the container, using the flag's value from before the flip.
     */
    void changeOrientation() {
        if (isLive && (GlobalMethods.getCurrentFlavor(getContext()) == AllFlavors.ATV ||
                GlobalMethods.getCurrentFlavor(getContext()) == AllFlavors.ASPOR)) {
            // Not yet fullscreen means the stream is going fullscreen, so both views fill the
            // parent; the other branch restores the 16:9 height on the container only.
            if (!isFullScreen) {
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                relLayJwPlayer.setLayoutParams(param);
                mPlayerView.setLayoutParams(param);
            } else {
                int a = (GlobalMethods.getScreenWidth(getContext())) / 16;
                int b = a * 9;
                RelativeLayout.LayoutParams param =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, b);
                relLayJwPlayer.setLayoutParams(param);
            }
        }
        if (isFullScreen) {
            isFullScreen = false;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            isFullScreen = true;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        visibleItems();
    }

    /**
     * Builds the PlayerConfig with all controls shown, sets it up on the player, then attaches
     * listeners and logs a page-view event for on-demand videos.
     */
    private void setup(List<PlaylistItem> list) {

        AdvertisingWithVastCustomizations advertising = null;
        // advertising stays null when there is neither a VMAP tag nor any VAST break, so the
        // player gets no ad config at all.
        if (vmapIsActive) {
            advertising = vMapAdvertisingConfig;
        }else {
            if (adBreakList!=null && adBreakList.size()>0)
                advertising = vastAdvertisingConfig;
        }

        PlayerConfig config = new PlayerConfig.Builder()
                .playlist(list)
                .advertisingConfig(advertising)
                .uiConfig(new UiConfig.Builder().displayAllControls().build())
                .autostart(autoStart)
                .build();
        mPlayer.setup(config);

        // Runs after every setup. Each rebuild gets a new player from the re-inflated view, so the
        // listeners attach to that new player.
        addAllListener();
        if (!isLive && mArticle != null) {
            new BrivotorAnalytic(getContext())
                    .setIsPageView(true)
                    .setLoggable(true)
                    .addParameter(AnalyticsEvents.CATEGORY_NAME.getEventName(), mArticle.getCategoryName())
                    .addParameter(AnalyticsEvents.VIDEO_ID.getEventName(), mArticle.getId())
                    .setEventName(AnalyticsEvents.VIDEO_PLAY.getEventName())
                    .sendEvent();
        }
    }

    /**
     * Switches to another list entry by rebuilding the whole player. A null smil URL shows a toast
     * and keeps the current player and index.
     */
    private void playSelectedItem(int selectedIndex) {
        Log.i(TAG, "playSelectedItem: " + selectedIndex);
        String videoURL = allArticle.get(selectedIndex).getVideoSmilUrl();
        this.mVideoURL = videoURL;
        if (videoURL != null) {
            this.selectedIndex = selectedIndex;
            destroyJwPlayer();
            init();
        } else {
            Toast.makeText(getContext(), "Hata oluştu", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inside JwPlayerActivity closing means finishing that activity with the saved position;
     * otherwise the player leaves fullscreen.
     */
    public void closeFullScreen() {
        if (activity instanceof JwPlayerActivity) {
            saveStatus();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            mPlayer.setFullscreen(false, true);
        }
    }

    /**
     * Returns a one-entry list with the article's subtitle file as the default Turkish track, or
     * null when there is no article or file.
     */
    List<Caption> getCaptionTracks(Article article) {
        if (article != null && article.getVideoSrtFile() != null) {
            String url = article.getVideoSrtFile();
            List<Caption> captionList = new ArrayList<>();
            captionList.add(new Caption.Builder()
                    .file(url)
                    .label("Türkçe")
                    .isDefault(true)
                    .build());
            return captionList;
        }
        return null;
    }

    /**
     * Toggles the overlay controls. Whether they end up shown is read from the title's visibility
     * before it is forced to GONE, so each call inverts the previous state.
     */
    private void visibleItems() {
        boolean visibilityControlBar = tvEpisodeName.getVisibility() != View.VISIBLE;
        Log.i(TAG, "onDisplayClick: " + visibilityControlBar);
        tvEpisodeName.setVisibility(View.GONE);
        if (mPlayerView != null && mPlayer.getPlaylist() != null && allArticle != null && allArticle.size() > 0 && !isLive) {
            PlaylistItem item = null;
            int selectedIndex = 0;
            // Index 0 is used when the stored index is 0 or falls outside the player's playlist;
            // the player holds a single item, so in practice only index 0 is read.
            if (this.selectedIndex > 0 && this.selectedIndex < mPlayer.getPlaylist().size()) {
                selectedIndex = this.selectedIndex;
            }
            item = mPlayer.getPlaylist().get(selectedIndex);
            if (item != null) {
                item.getTitle();
            }
            tvEpisodeName.setVisibility(visibilityControlBar ? View.VISIBLE : View.GONE);
            imgExoControlFastForward.setVisibility(visibilityControlBar ? View.VISIBLE : View.INVISIBLE);
            imgExoControlFastBackward.setVisibility(visibilityControlBar ? View.VISIBLE : View.INVISIBLE);
            imvBtnExitPlayer.setVisibility(visibilityControlBar ? View.VISIBLE : View.INVISIBLE);

            // Previous and next appear only when the list has two or more entries and the controls
            // are being shown.
            boolean showNextPrevious = allArticle != null && allArticle.size() > 1;
            imgExoControlPrevious.setVisibility(visibilityControlBar && showNextPrevious ? View.VISIBLE : View.INVISIBLE);
            imgExoControlNext.setVisibility(visibilityControlBar && showNextPrevious ? View.VISIBLE : View.INVISIBLE);
        } else {
            // Live streams, an empty list or no playlist show only the exit button, and only in
            // fullscreen.
            imvBtnExitPlayer.setVisibility(isFullScreen ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Replaces the description_url query value in an ad tag with this article's page address,
     * built from the app's domain plus the article path or the article URL as is when it starts
     * with http. Null or empty input is returned unchanged.
     */
    private String getRollZoneWithDescriptionUrl(String roleZoneUrl) {
        if (roleZoneUrl != null && !roleZoneUrl.isEmpty()) {
            try {
                String ex = ApplicationsWebUrls.getDomain(getContext().getApplicationInfo().packageName);
                if (mArticle != null && mArticle.getUrl() != null) {
                    if (mArticle.getUrl().startsWith("http")) {
                        ex = mArticle.getUrl();
                    } else {
                        ex += mArticle.getUrl();
                    }
                }

                // getQueryParameter returns the decoded value, so both the re-encoded and the raw
                // forms are tried; the one actually present in the tag is the one replaced.
                if (roleZoneUrl.contains("description_url")) {
                    String descStr = "description_url=";
                    Uri uri = Uri.parse(roleZoneUrl);

                    descStr += uri.getQueryParameter("description_url");
                    String encodedDescStr = "description_url=" + URLEncoder.encode(uri.getQueryParameter("description_url"), "UTF-8");
                    String replaceUrl = "description_url=" + ex;

                    if (roleZoneUrl.contains(encodedDescStr)) {
                        roleZoneUrl = roleZoneUrl.replace(encodedDescStr, replaceUrl);
                    } else {
                        roleZoneUrl = roleZoneUrl.replace(descStr, replaceUrl);
                    }

                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, "getRollZoneWithDescriptionUrl: " + roleZoneUrl);
        return roleZoneUrl;
    }

    /**
     * Reads ad settings from preferences, sets up IMA language and player version, and then either
     * schedules the on-demand rolls or prepares live rolls for timer playback.
     */
    private void configurationAds() {
        imaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings();
        imaSdkSettings.setLanguage("tr");
        imaSdkSettings.setPlayerVersion(mPlayer.getVersionCode());
        String adsJson = Preferences.getString(getContext(), ApiListEnums.SETTINGS_VIDEO_PLAYER_ADS.getType(), "");
        // An empty stored string parses to null, so no ads are configured and adBreakList and
        // vastAdvertisingConfig keep their previous values.
        VideoPlayerAds videoPlayerAds = new Gson().fromJson(adsJson, VideoPlayerAds.class);
        if (videoPlayerAds != null) {
            VideoPlayerAds.Roll prerollObj = videoPlayerAds.getPreRoll();
            VideoPlayerAds.Roll midRollObj = videoPlayerAds.getMidRoll();
            VideoPlayerAds.Roll overlayObj = videoPlayerAds.getOverlay();
            VideoPlayerAds.Roll postRollObj = videoPlayerAds.getPostRoll();
            // A fresh list on each call, so rebuilding for another list item does not carry over
            // breaks from the previous item.
            adBreakList = new LinkedList<>();

            // The order matters: the pre-roll goes first because its zone lookup sets
            // vmapIsActive, which then suppresses the mid, overlay and post rolls.
            if (!isLive) {
                addRoll(prerollObj, "pre");
                addRoll(midRollObj, "mid");
                addRoll(overlayObj, "overlay");
                addRoll(postRollObj, "post");
            } else {
                if (midRollObj != null && midRollObj.isActive()) {
                    AdsType adsType = null;
                    // An empty zone list accepts the roll; a non-empty one must mention the live
                    // zone, or adsType stays null and the roll is dropped.
                    if (midRollObj.getZones() != null && !midRollObj.getZones().isEmpty()) {
                        if (midRollObj.getZones().toLowerCase().contains("canliyayin")) {
                            adsType = AdsType.ADS_MIDROLL_BOLUM;
                        }
                    } else {
                        adsType = AdsType.ADS_MIDROLL_BOLUM;
                    }
                    String adUnit = null;
                    if (adsType != null) {
                        adUnit = (String) GlobalMethods.getCategoryZone(getContext(), nameForUrl, categoryId, adsType).first;
                    }
                    // An ad unit is kept only when the zone lookup produced a non-empty tag;
                    // otherwise aliveMidRoll stays as it was and the TIME listener skips it.
                    adUnit = getRollZoneWithDescriptionUrl(adUnit);
                    if (adUnit != null && !adUnit.isEmpty()) {
                        midRollObj.setAdUnit(adUnit);
                        aliveMidRoll = midRollObj;
                    }
                    Log.i(TAG, "configurationAds: " + adUnit);

                }
                if (overlayObj != null && overlayObj.isActive()) {
                    AdsType adsType = null;
                    if (overlayObj.getZones() != null && !overlayObj.getZones().isEmpty()) {
                        if (overlayObj.getZones().toLowerCase().contains("canliyayin")) {
                            adsType = AdsType.ADS_OVERLAY_BOLUM;
                        }
                    } else {
                        adsType = AdsType.ADS_OVERLAY_BOLUM;
                    }
                    String adUnit = null;
                    if (adsType != null) {
                        adUnit = (String) GlobalMethods.getCategoryZone(getContext(), nameForUrl, categoryId, adsType).first;
                    }
                    adUnit = getRollZoneWithDescriptionUrl(adUnit);
                    if (adUnit != null && !adUnit.isEmpty()) {
                        overlayObj.setAdUnit(adUnit);
                        aliveOverlay = overlayObj;
                    }
                    Log.i(TAG, "configurationAds: " + adUnit);

                }
                // Live streams still get a scheduled pre-roll; here vmapIsActive is decided after
                // the live rolls have been prepared.
                addRoll(prerollObj, "pre");
            }
            if (!vmapIsActive) {
                vastAdvertisingConfig = new VastAdvertisingConfig.Builder()
                        .schedule(adBreakList)
                        .build();
            }
        }
    }

    /**
     * Turns one configured roll into ad breaks. The zone chosen for the video type supplies the
     * tag, which gets description URL and targeting parameters, and is then added as pre or post
     * breaks, repeated mid or overlay breaks, or the VMAP tag.
     */
    private void addRoll(VideoPlayerAds.Roll roll, String type) {
        // On ATV, an article that does not allow ads with video type 10, 11 or 12 gets no rolls of
        // any kind.
        if (mArticle != null && GlobalMethods.getCurrentFlavor(getContext()) == AllFlavors.ATV) {
            if (!mArticle.showAd()) {
                if (videoType == 10 || videoType == 11 || videoType == 12) {
                    return;
                }
            }
        }
        if (roll != null && roll.isActive()) {
            AdsType adsType = null;
            switch (type) {
                // The rule is the same in every case: an empty zone list picks the zone from the
                // video type, while a listed zone must match it. Types outside 10–12 fall back to
                // the BOLUM zone. With type 11 and zones listing only "bolum", adsType stays null
                // and the roll is skipped.
                case "pre":
                    if (roll.getZones() == null || roll.getZones().isEmpty()) {
                        if (isLive) {
                            adsType = AdsType.ADS_PREROLL_CANLIYAYIN;
                        } else if (videoType == 11) {
                            adsType = AdsType.ADS_PREROLL_FRAGMAN;
                        } else if (videoType == 12) {
                            adsType = AdsType.ADS_PREROLL_OZELVIDEO;
                        } else {
                            adsType = AdsType.ADS_PREROLL_BOLUM;
                        }
                    } else {
                        // The live zone needs isLive and a zone list that mentions it; a live
                        // stream without that match falls through to the video-type checks.
                        if (isLive && roll.getZones().toLowerCase().contains("canliyayin")) {
                            adsType = AdsType.ADS_PREROLL_CANLIYAYIN;
                        } else if (videoType == 11 && roll.getZones().toLowerCase().contains("fragman")) {
                            adsType = AdsType.ADS_PREROLL_FRAGMAN;
                        } else if (videoType == 12 && roll.getZones().toLowerCase().contains("ozelvideo")) {
                            adsType = AdsType.ADS_PREROLL_OZELVIDEO;
                        } else if (videoType == 10 && roll.getZones().toLowerCase().contains("bolum")) {
                            adsType = AdsType.ADS_PREROLL_BOLUM;
                        } else {
                            if (videoType != 10 && videoType != 11 && videoType != 12) {
                                adsType = AdsType.ADS_PREROLL_BOLUM;
                            }
                        }
                    }
                    break;
                case "mid":
                    if (roll.getZones() == null || roll.getZones().isEmpty()) {
                        if (videoType == 11) {
                            adsType = AdsType.ADS_MIDROLL_FRAGMAN;
                        } else if (videoType == 12) {
                            adsType = AdsType.ADS_MIDROLL_OZELVIDEO;
                        } else {
                            adsType = AdsType.ADS_MIDROLL_BOLUM;
                        }
                    } else if (videoType == 11 && roll.getZones().toLowerCase().contains("fragman")) {
                        adsType = AdsType.ADS_MIDROLL_FRAGMAN;
                    } else if (videoType == 12 && roll.getZones().toLowerCase().contains("ozelvideo")) {
                        adsType = AdsType.ADS_MIDROLL_OZELVIDEO;
                    } else if (videoType == 10 && roll.getZones().toLowerCase().contains("bolum")) {
                        adsType = AdsType.ADS_MIDROLL_BOLUM;
                    } else {
                        if (videoType != 10 && videoType != 11 && videoType != 12) {
                            adsType = AdsType.ADS_MIDROLL_BOLUM;
                        }
                    }
                    break;
                case "post":
                    if (roll.getZones() == null || roll.getZones().isEmpty()) {
                        if (videoType == 11) {
                            adsType = AdsType.ADS_POSTROLL_FRAGMAN;
                        } else if (videoType == 12) {
                            adsType = AdsType.ADS_POSTROLL_OZELVIDEO;
                        } else {
                            adsType = AdsType.ADS_POSTROLL_BOLUM;
                        }
                    } else if (videoType == 11 && roll.getZones().toLowerCase().contains("fragman")) {
                        adsType = AdsType.ADS_POSTROLL_FRAGMAN;
                    } else if (videoType == 12 && roll.getZones().toLowerCase().contains("ozelvideo")) {
                        adsType = AdsType.ADS_POSTROLL_OZELVIDEO;
                    } else if (videoType == 10 && roll.getZones().toLowerCase().contains("bolum")) {
                        adsType = AdsType.ADS_POSTROLL_BOLUM;
                    } else {
                        if (videoType != 10 && videoType != 11 && videoType != 12) {
                            adsType = AdsType.ADS_POSTROLL_BOLUM;
                        }
                    }
                    break;
                case "overlay":
                    if (roll.getZones() == null || roll.getZones().isEmpty()) {
                        if (videoType == 11) {
                            adsType = AdsType.ADS_OVERLAY_FRAGMAN;
                        } else if (videoType == 12) {
                            adsType = AdsType.ADS_OVERLAY_OZELVIDEO;
                        } else {
                            adsType = AdsType.ADS_OVERLAY_BOLUM;
                        }
                    } else if (videoType == 11 && roll.getZones().toLowerCase().contains("fragman")) {
                        adsType = AdsType.ADS_OVERLAY_FRAGMAN;
                    } else if (videoType == 12 && roll.getZones().toLowerCase().contains("ozelvideo")) {
                        adsType = AdsType.ADS_OVERLAY_OZELVIDEO;
                    } else if (videoType == 10 && roll.getZones().toLowerCase().contains("bolum")) {
                        adsType = AdsType.ADS_OVERLAY_BOLUM;
                    } else {
                        if (videoType != 10 && videoType != 11 && videoType != 12)
                            adsType = AdsType.ADS_OVERLAY_BOLUM;
                    }
                    break;
            }
            if (adsType != null) {
                GlobalMethods.Pair adsInfo = GlobalMethods.getCategoryZone(getContext(), nameForUrl, categoryId, adsType);
                String adUnit = (String) adsInfo.first;
                // Only the pre-roll lookup sets the VMAP flag, and a null flag counts as false;
                // the other rolls read whatever the pre-roll left.
                if (type.equals("pre")) {
                    vmapIsActive = Objects.requireNonNullElse((Boolean) adsInfo.second, false);
                }
                // When VMAP is on, only the pre-roll tag is processed; it becomes the single VMAP
                // tag that carries the whole ad schedule.
                if (!vmapIsActive || type.equals("pre")) {
                    if (adUnit != null && !adUnit.isEmpty()) {
                        adUnit = getRollZoneWithDescriptionUrl(adUnit);
                        if (adUnit != null && !adUnit.isEmpty()) {
                            // Targeting is added only when the article has a duration. The
                            // appended values are percent-encoded so they stay inside the single
                            // cust_params value. E.g. name "show", episode 5.0 and type 10 with no
                            // player title give kv_episode show-5-bolum.
                            if (mArticle != null && mArticle.getVideoDuration() != null) {
                                adUnit += "&vid_d=" + mArticle.getVideoDuration();
                                adUnit += "&cust_params=kv_category%3D%2F" + mArticle.getNameForUrl();
                                String episodeNumber = "";
                                if (mArticle.getEpisode() != null && !mArticle.getEpisode().toString().equals("")) {
                                    episodeNumber = mArticle.getEpisode().toString().replace(".0", "");
                                }
                                String title = mArticle.getVideoPlayerTitle();
                                if (title == null || title.isEmpty()) {
                                    title = "";
                                    if (mArticle.getVideoTypeId() == 10) {
                                        title = "-bolum";
                                    } else if (mArticle.getVideoTypeId() == 11) {
                                        title = "-bolum_fragmani";
                                    }
                                }
                                adUnit += "%26kv_episode%3D" + mArticle.getNameForUrl() + "-" + episodeNumber + title;
                            }
                            Log.d("reklam kodu", "addRoll: " + adUnit);
                            // Since only the pre-roll gets here with VMAP on, this tag is the
                            // pre-roll's; it is still also added as a "pre" break, but setup
                            // ignores the VAST list in that mode.
                            if (vmapIsActive) {
                                vMapAdvertisingConfig = new VmapAdvertisingConfig.Builder()
                                        .tag(adUnit)
                                        .build();
                            }
                            // Mid and overlay rolls repeat every offset units of the article's
                            // duration, which must be a whole number string because parseInt
                            // throws on anything else.
                            if (!type.equals("pre") && !type.equals("post")) {
                                if (mArticle != null) {
                                    int videoDuration = 0;
                                    if (mArticle.getVideoDuration() != null && !mArticle.getVideoDuration().isEmpty()) {
                                        videoDuration = Integer.parseInt(mArticle.getVideoDuration());
                                    }
                                    // No breaks are added unless both the offset and the duration
                                    // are positive and the offset is shorter than the video.
                                    if (roll.getOffset() > 0 && videoDuration > 0 && roll.getOffset() < videoDuration) {
                                        int showCount = 0;
                                        if (roll.getMaxShowCount() > 0) {
                                            showCount = roll.getMaxShowCount();
                                        } else {
                                            // Without a maximum, the count is the integer
                                            // quotient. Duration 1800 with offset 600 gives 3
                                            // breaks at 600, 1200 and 1800; a maximum of 5 stops
                                            // at the same three, because 2400 exceeds the
                                            // duration.
                                            showCount = videoDuration / roll.getOffset();
                                        }
                                        int addOffset = roll.getOffset();
                                        int offset = 0;
                                        for (int i = 0; i < showCount; i++) {
                                            offset += addOffset;
                                            if (offset > videoDuration) {
                                                break;
                                            } else {
                                                AdBreak.Builder adBreakBuilder = new AdBreak.Builder()
                                                        .tag(adUnit)
                                                        .offset(String.valueOf(offset));
                                                // Overlay breaks are marked non-linear so they show
                                                // over the video instead of interrupting it.
                                                if (type.equals("overlay")) {
                                                    adBreakBuilder.adType(AdType.NONLINEAR);
                                                }
                                                adBreakList.add(adBreakBuilder.build());
                                            }
                                        }
                                    }
                                }
                            } else {
                                // The JW offset strings "pre" and "post" place the break before or
                                // after the content.
                                AdBreak.Builder adBreakBuilder = new AdBreak.Builder()
                                        .tag(adUnit)
                                        .offset(type);
                                AdBreak adBreak = adBreakBuilder.build();
                                adBreakList.add(adBreak);
                            }


                        }
                    }
                }

            }
        }
    }

    /**
     * Moves selectedIndex one step, skipping list entries flagged as ads by recursing in the same
     * direction. At a list boundary it shows a toast and does not rebuild the player.
     */
    private void playSelected(boolean isPrevious) {
        if (isPrevious) {
            if (selectedIndex <= 0) {
                Toast.makeText(getContext(), "Liste sonu", Toast.LENGTH_LONG).show();
                return;
            }
            if (allArticle.get(selectedIndex - 1).isAds()) {
                selectedIndex -= 1;
                playSelected(true);
                return;
            } else {
                selectedIndex -= 1;
            }
        } else {
            if (allArticle != null && allArticle.size() > 0) {
                // The last index is the bound here, e.g. for 3 entries, index 2 stops the move.
                if (selectedIndex >= (allArticle.size() - 1)) {
                    Toast.makeText(getContext(), "Liste başı", Toast.LENGTH_LONG).show();
                    return;
                }
                if (allArticle.get(selectedIndex + 1).isAds()) {
                    selectedIndex += 1;
                    playSelected(false);
                    return;
                } else {
                    selectedIndex += 1;
                }
            }
        }
        playSelectedItem(selectedIndex);
    }

    /**
     * Wires the overlay buttons and every player event. setup calls it after each player setup, so
     * each new player gets one full set of listeners.
     */
    private void addAllListener() {
        imgExoControlNext.setOnClickListener(v -> {
            playSelected(true);
        });

        imgExoControlPrevious.setOnClickListener(v -> {
            playSelected(false);
        });

        imgExoControlFastForward.setOnClickListener(v -> {
            try {
                double position = mPlayer.getPosition();
                double duration = mPlayer.getDuration();
                double newPosition = position + 10;
                // Clamped to the duration, e.g. position 95 of 100 seeks to 100 rather than 105;
                // play is called so a paused video continues after the jump.
                newPosition = Math.min(newPosition, duration);
                mPlayer.seek(newPosition);
                mPlayer.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        imgExoControlFastBackward.setOnClickListener(v -> {
            try {
                double position = mPlayer.getPosition();
                double newPosition = 0;
                // Positions of 10 or less rewind to 0, e.g. 8 goes to 0 and 25 goes to 15.
                if (position > 10) {
                    newPosition = position - 10;
                }
                mPlayer.seek((newPosition));
                mPlayer.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // This button toggles fullscreen and orientation together through onlyClosePlayer.
        imgExoControlFullScreen.setOnClickListener(v -> {
            onlyClosePlayer();
        });

        mPlayer.addListener(EventType.CONTROLBAR_VISIBILITY, new VideoPlayerEvents.OnControlBarVisibilityListener() {
            @Override
            public void onControlBarVisibilityChanged(@NonNull ControlBarVisibilityEvent event) {
                Log.i(TAG, "onControlBarVisibilityChanged: " + event.isVisible());
                // The title is set against the bar state and visibleItems then flips it: a visible
                // bar leads to the title and buttons shown, a hidden bar to them hidden.
                if (allArticle != null && allArticle.size() > 0) {
                    tvEpisodeName.setVisibility(event.isVisible() ? View.GONE : View.VISIBLE);
                }
                visibleItems();
            }
        });

        mPlayer.addListener(EventType.DISPLAY_CLICK, new VideoPlayerEvents.OnDisplayClickListener() {
            @Override
            public void onDisplayClick(@NonNull DisplayClickEvent event) {
                Log.i(TAG, "addAllListener: " + doubleClick);
                // Two clicks within 300 ms toggle the orientation
                if (doubleClick) {
                    doubleClick = false;
                    changeOrientation();
                }
                // The flag is set again even after a toggle, so a quick third click can toggle
                // once more until a pending reset clears it. Every click posts its own reset.
                doubleClick = true;

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new java.lang.Runnable() {
                    @Override
                    public void run() {
                        doubleClick = false;
                    }
                }, 300);
            }
        });

        mPlayer.addListener(EventType.PAUSE, new VideoPlayerEvents.OnPauseListener() {
            @Override
            public void onPause(@NonNull PauseEvent event) {
                // Pausing stops the live counter and closes the mid-roll gate, so no live ad
                // starts while paused.
                stopTimerForLiveStream();
                Log.i(TAG, "onPause: ");
            }
        });

        mPlayer.addListener(EventType.PLAY, new VideoPlayerEvents.OnPlayListener() {
            @Override
            public void onPlay(@NonNull PlayEvent event) {
                // Each PLAY restarts the live counter from zero, including after an ad resumes the
                // stream.
                startTimerForLiveStream();
                Log.i(TAG, "onPlay: " + mPlayer.getDuration());
                isAdsPlaying = false;
                exitButtonShowHide();
                if (isFirstLoad) {
                    if (Preferences.getBoolean(getContext(), ApiListEnums.SETTINGS_TIAK_IS_ACTIVE.getType(), false)) {
                        if (GlobalMethods.getCurrentFlavor(getContext()) == AllFlavors.ATV) {
                            setKantarStreamSensor(getContext(), "atv-tr");
                        } else if (GlobalMethods.getCurrentFlavor(getContext()) == AllFlavors.ASPOR) {
                            setKantarStreamSensor(getContext(), "aspor-tr");
                        }
                    }
                    // Resumes on-demand videos from the position stored by saveStatus for this
                    // videoID.
                    if (viewedVideo != null && videoID != null) {
                        isFirstLoad = false;
                        double position = viewedVideo.getPosition(videoID);
                        mPlayer.seek(position);
                    }
                    isFirstLoad = false;
                }
            }
        });

        mPlayer.addListener(EventType.COMPLETE, new VideoPlayerEvents.OnCompleteListener() {
            @Override
            public void onComplete(@NonNull CompleteEvent completeEvent) {
                Log.i(TAG, "onComplete: ");
            }
        });

        mPlayer.addListener(EventType.BUFFER, new VideoPlayerEvents.OnBufferListener() {
            @Override
            public void onBuffer(@NonNull BufferEvent event) {
                Log.i(TAG, "bufferState: notifyBufferStart");
            }
        });


        mPlayer.addListener(EventType.AD_PLAY, new AdvertisingEvents.OnAdPlayListener() {
            @Override
            public void onAdPlay(@NonNull AdPlayEvent event) {
                Log.i(TAG, "adListener onAdPlay: " + event.getTag());
                if (allArticle != null && allArticle.size() > 0) {
                    tvEpisodeName.setVisibility(View.VISIBLE);
                }
                // The title is forced visible first, so visibleItems hides the title and buttons
                // while the ad plays.
                visibleItems();
                isAdsPlaying = true;
                exitButtonShowHide();
                isAdsFinish = false;
            }
        });

        mPlayer.addListener(EventType.AD_ERROR, new AdvertisingEvents.OnAdErrorListener() {
            @Override
            public void onAdError(@NonNull AdErrorEvent event) {
                Log.i(TAG, "adListener: " + event.getTag());
                Log.i(TAG, "adListener: " + event.getMessage());
                isAdsPlaying = false;
                isOverlayAdsShowingForLiveStream = false;
                isAdsFinish = true;
                // A failed ad resumes content playback at once, the same as a completed one.
                playStatus(true);
            }
        });
        mPlayer.addListener(EventType.AD_SKIPPED, new AdvertisingEvents.OnAdSkippedListener() {
            @Override
            public void onAdSkipped(@NonNull AdSkippedEvent event) {
                Log.i(TAG, "adListener: " + event);
                isAdsPlaying = false;
                isOverlayAdsShowingForLiveStream = false;
                // A skipped ad restarts the live counter; content resumption is left to the
                // player.
                continueLiveStream();
            }
        });

        mPlayer.addListener(EventType.AD_COMPLETE, new AdvertisingEvents.OnAdCompleteListener() {
            @Override
            public void onAdComplete(@NonNull AdCompleteEvent event) {
                isAdsPlaying = false;
                isOverlayAdsShowingForLiveStream = false;
                continueLiveStream();
                isAdsFinish = true;
                playStatus(true);
                Log.i(TAG, "addAllListener onAdComplete: ");
            }
        });

        mPlayer.addListener(EventType.SEEKED, new VideoPlayerEvents.OnSeekedListener() {
            @Override
            public void onSeeked(@NonNull SeekedEvent seekedEvent) {
                Log.i(TAG, "addAllListener seekedEvent: " + seekedEvent.getPosition());
            }
        });

        mPlayer.addListener(EventType.TIME, new VideoPlayerEvents.OnTimeListener() {
            @Override
            public void onTime(@NonNull TimeEvent event) {
                if (event.getDuration() > 0) {
                    // For a duration of 100 the completed event fires once the position passes 80,
                    // and the started event fires on the first tick between 0 and 3; both are sent
                    // only once.
                    if (!isCompletedForInsider && event.getPosition() > event.getDuration() * 0.8f) {
                        isCompletedForInsider = true;
                        sendInsiderEvent(false);
                    }
                    if (!isStartedForInsider && event.getPosition() > 0 && event.getPosition() < 3) {
                        isStartedForInsider = true;
                        sendInsiderEvent(true);
                    }
                }

                // The first five seconds after each counter start are skipped, so a restart at 0
                // cannot match a modulo check at once.
                if (isLive && liveTimeSeconds > 5) {
                    // With offset 300 this fires when the counter reads 300, 600 and so on. TIME
                    // ticks several times per second, so the gate stops repeats: a mid-roll pauses
                    // and stops the counter, and an ad that ends restarts it from 0.
                    if (aliveMidRoll != null && aliveMidRoll.getAdUnit() != null && aliveMidRoll.getOffset() > 0 && (liveTimeSeconds % aliveMidRoll.getOffset()) == 0) {
                        if (!isAdsPlayingForLiveStream) {
                            addRollToLiveStream(true);
                        }
                    }
                    if (aliveOverlay != null && aliveOverlay.getAdUnit() != null && aliveOverlay.getOffset() > 0 && (liveTimeSeconds % aliveOverlay.getOffset()) == 0) {
                        if (!isOverlayAdsShowingForLiveStream) {
                            addRollToLiveStream(false);
                        }
                    }
                }

            }
        });
        mPlayer.addListener(EventType.FULLSCREEN, new VideoPlayerEvents.OnFullscreenListener() {
            @Override
            public void onFullscreen(@NonNull FullscreenEvent event) {
                Log.i(TAG, "addOnFullscreenListener: " + event);
                // JwPlayerActivity manages its own exit and is left alone; embedded players mirror
                // the player's fullscreen state to drive the exit button.
                if (!(activity instanceof JwPlayerActivity)) {
                    isFullScreen = event.getFullscreen();
                    exitButtonShowHide();
                }
            }
        });
    }

    /**
     * Sends an Insider started or completed event for ATV only, named after the video type. Types
     * other than 10, 11 and 12 send nothing.
     */
    private void sendInsiderEvent(boolean isStarted) {

        if (GlobalMethods.getCurrentFlavor(activity) != AllFlavors.ATV) {
            return;
        }
        // Started episodes of type 10 also record the category name in a global: series for "Dizi"
        // and programs for "Program", with series also recording the active tab.
        if (isStarted && videoType == 10) {
            String broadcastType = null;
            if (mArticle.getCategoryId() != null && GlobalMethods.allCategory != null && GlobalMethods.allCategory.get(mArticle.getCategoryId()) != null && GlobalMethods.allCategory.get(mArticle.getCategoryId()).getBroadcastType() != null) {
                broadcastType = GlobalMethods.allCategory.get(mArticle.getCategoryId()).getBroadcastType();
            }

            if (broadcastType != null) {
                switch (broadcastType) {
                    default:
                        break;
                    case "Dizi":
                        GlobalMethods.lastWatchedTvSeries = mArticle.getCategoryName();
                        GlobalMethods.lastWatchedTvSeriesCategory = GlobalMethods.activeTabForInsider;
                        break;
                    case "Program":
                        GlobalMethods.lastWatchedTvProgram = mArticle.getCategoryName();
                        break;
                }
            }
        }
        String tvShowName = mArticle.getCategoryName();
        // Missing season or episode default to 1, and numeric values are truncated, e.g. season
        // 2.0 and episode 15.0 give "S2E15".
        String episodeNumber = "S";
        if (mArticle.getSeason() == null) {
            episodeNumber += "1";
        } else {
            String season = "" + ((Double) mArticle.getSeason()).intValue();
            episodeNumber += season;
        }
        episodeNumber += "E";
        if (mArticle.getEpisode() == null) {
            episodeNumber += "1";
        } else {
            String episode = "" + ((Double) mArticle.getEpisode()).intValue();
            episodeNumber += episode;
        }

        switch (videoType) {
            default:
                break;
            case 10:
                Log.d("insiderevent", isStarted ? "tv_show_started" : "tv_show_completed -> tv_show_name:" + tvShowName + " episode_number:" + episodeNumber + " tv_show_category:" + (GlobalMethods.activeTabForInsider.equals("") ? "anasayfa" : GlobalMethods.activeTabForInsider));
                Insider.Instance.tagEvent(isStarted ? "tv_show_started" : "tv_show_completed")
                        .addParameterWithString("tv_show_name", tvShowName)
                        .addParameterWithString("episode_number", episodeNumber)
                        .addParameterWithString("tv_show_category", (!GlobalMethods.activeTabForInsider.equals("")) ? GlobalMethods.activeTabForInsider : "anasayfa")
                        .build();

                break;
            case 11:
                Log.d("insiderevent", isStarted ? "tv_show_trailer_started" : "tv_show_trailer_completed -> tv_show_name:" + tvShowName + " episode_number:" + episodeNumber);
                Insider.Instance.tagEvent(isStarted ? "tv_show_trailer_started" : "tv_show_trailer_completed")
                        .addParameterWithString("tv_show_name", tvShowName)
                        .addParameterWithString("episode_number", episodeNumber)
                        .build();
                break;
            case 12:
                Log.d("insiderevent", isStarted ? "tv_show_special_video_started" : "tv_show_special_video_completed -> tv_show_name:" + tvShowName + " video_name:" + (mPlayer.getPlaylist().size() > 0 ? mPlayer.getPlaylist().get(0).getTitle() : ""));
                Insider.Instance.tagEvent(isStarted ? "tv_show_special_video_started" : "tv_show_special_video_completed")
                        .addParameterWithString("tv_show_name", tvShowName)
                        .addParameterWithString("video_name", mPlayer.getPlaylist().size() > 0 ? mPlayer.getPlaylist().get(0).getTitle() : "")
                        .build();
                break;
        }
    }

    /**
     * Asks the player for the opposite of the current flag, then changeOrientation flips the flag
     * and the screen orientation to match.
     */
    public void onlyClosePlayer() {
        mPlayer.setFullscreen(!isFullScreen, true);
        changeOrientation();
    }

    public void playStatus(boolean isPlay) {
        if (mPlayer != null)
            if (isPlay) {
                mPlayer.play();
            } else {
                mPlayer.pause();
            }
    }

    /**
     * Shown only in fullscreen while no ad is playing.
     */
    private void exitButtonShowHide() {
        imvBtnExitPlayer.setVisibility(!isAdsPlaying && isFullScreen ? View.VISIBLE : View.GONE);
    }

    /**
     * Releases the current player view and the audience tracking so that init can build a fresh
     * one. It does nothing beyond stopping the timer if the view is already gone.
     */
    public void destroyJwPlayer() {
        stopTimerForLiveStream();
        if (mPlayerView != null) {
            if (mPlayer != null) {
                mPlayer.stop();
            }
            mPlayerView.removeAllViews();
            removeAllViews();
            mPlayerView = null;
            stream = null;
            // Clearing the shared tracker means the next init has to create it again through the
            // TIAK branch.
            GlobalMethods.springStreams = null;
        }
    }

    /**
     * Stores the current position and duration for type 10 articles, keyed by videoID; the PLAY
     * listener reads it back on the next first play.
     */
    public void saveStatus() {
        if (mPlayerView != null && viewedVideo != null && videoID != null && mArticle.getVideoTypeId() == 10 ) {
            LikeItem likeItem = new LikeItem();
            likeItem.setPosition(mPlayer.getPosition());
            likeItem.setDuration(mPlayer.getDuration());
            likeItem.setId(videoID);
            viewedVideo.add(likeItem);
        }
    }

    public void start() {
        Log.d("Tiak deneme", "jwplayer start()");
    }

    /**
     * Ends the audience-tracking stream for ATV and ASPOR; playback itself is not stopped.
     */
    public void stop() {
        if (GlobalMethods.getCurrentFlavor(getContext()) == AllFlavors.ATV || GlobalMethods.getCurrentFlavor(getContext()) == AllFlavors.ASPOR) {
            if (stream != null)
                stream.stop();
        }
    }

    public void pause() {
        try {
            if (mPlayer != null)
                mPlayer.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resume() {
        if (mPlayer != null)
            mPlayer.play();
    }

    /**
     * Starts the one-second live counter. The count resets on every call, but a new timer is
     * created, and the mid-roll gate reopened, only when none is running.
     */
    private void startTimerForLiveStream() {
        if (isLive) {
            liveTimeSeconds = 0;
            Log.i(TAG, "startTimerForLiveStream: " + tmr);
            if (tmr == null) {
                isAdsPlayingForLiveStream = false;
                tmr = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        Handler handler = new Handler(Looper.getMainLooper());
                        // Each tick is posted to the main looper, so the counter changes on the
                        // same thread that the TIME listener reads it from.
                        handler.post(() -> {
                            try {
                                liveTimeSeconds += 1;
                                Log.i(TAG, "run: " + liveTimeSeconds);
                            } catch (Exception e) {
                                stopTimerForLiveStream();
                            }
                        });
                    }
                };
                tmr.schedule(timerTask, 0, 1000);
            }
        }
    }

    private void stopTimerForLiveStream() {
        // Closing the gate here blocks live mid-rolls until a later start creates a new timer.
        isAdsPlayingForLiveStream = true;
        if (tmr != null) {
            tmr.cancel();
            tmr.purge();
            tmr = null;
        }
    }

    /**
     * A mid-roll pauses the stream and stops the counter until the ad ends; an overlay leaves
     * playback and the counter running and only raises its own flag.
     */
    private void addRollToLiveStream(boolean isMidRoll) {
        if (isMidRoll) {
            mPlayer.pause();
            stopTimerForLiveStream();
        } else {
            isOverlayAdsShowingForLiveStream = true;
        }
        String midRoll = "";
        if (aliveMidRoll != null && aliveMidRoll.getAdUnit() != null && !aliveMidRoll.getAdUnit().isEmpty()) {
            midRoll = aliveMidRoll.getAdUnit();
        }
        String overlay = "";
        if (aliveOverlay != null && aliveOverlay.getAdUnit() != null && !aliveOverlay.getAdUnit().isEmpty()) {
            overlay = aliveOverlay.getAdUnit();
        }
        // An empty string is passed when the chosen roll has no ad unit.
        String adV = isMidRoll ? midRoll : overlay;
        mPlayer.playAd(adV);
    }

    /**
     * Called when a live ad completes or is skipped, so the counter restarts from 0 and the
     * mid-roll gate reopens.
     */
    private void continueLiveStream() {
        startTimerForLiveStream();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setActivityTypes(ActivityTypes activityTypes) {
        this.activityTypes = activityTypes;
    }

    public void setAllArticle(List<Article> allArticle) {
        this.allArticle = allArticle;
    }

    public void setArticle(Article mArticle) {
        this.mArticle = mArticle;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Sets both the live flag and the start state that initialize restores on each rebuild.
     */
    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
        isFullScreenState = fullScreen;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public void setNameForUrl(String nameForUrl) {
        this.nameForUrl = nameForUrl;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setVideoURL(String mVideoURL) {
        this.mVideoURL = mVideoURL;
    }

    /**
     * Starts audience tracking for the current video through the shared SpringStreams instance, if
     * init created one. The stream is kept in the stream field so stop can end it.
     */
    private void setKantarStreamSensor(Context ctx, String siteName) {
        String feedbackTime;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            // getTime()/1000 turns milliseconds into whole epoch seconds; the pattern carries no
            // zone, so the default time zone applies. If parsing fails, the raw string is sent
            // unchanged.
            Date date = sdf.parse(mArticle.getCreatedDateReal());
            feedbackTime = String.valueOf((date.getTime() / 1000));
        } catch (Exception e) {
            feedbackTime = mArticle.getCreatedDateReal();
        }
        String campaignId = "";
        // Flavors other than ATV and ASPOR send an empty cq value.
        if (GlobalMethods.getCurrentFlavor(getContext()) == AllFlavors.ATV) {
            campaignId = "ATV_KANTAR_CQ_PLACEHOLDER";
        } else if (GlobalMethods.getCurrentFlavor(getContext()) == AllFlavors.ASPOR) {
            campaignId = "ASPOR_KANTAR_CQ_PLACEHOLDER";
        }
        Map<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("cq", campaignId);
        attributes.put("ct", GlobalMethods.isPhone(ctx) ? "mobil" : "tablet");
        // Live streams report a duration of 0; on-demand durations are truncated to whole units.
        attributes.put("dur", isLive ? 0 : (int) mPlayer.getDuration());
        attributes.put("pl", "jwplayer");
        attributes.put("plv", mPlayerView.getPlayer().getVersionCode());
        attributes.put("sitename", siteName);
        attributes.put("stream", isLive ? "live" : "od");
        // The fbtime attribute is sent only for on-demand videos.
        if (!isLive) {
            attributes.put("fbtime", feedbackTime);

        }
        Log.i("KantarStreamSensor attrs", attributes.toString());

        if (GlobalMethods.springStreams != null)
            stream = GlobalMethods.springStreams.track(new StreamAdapter() {
                @Override
                public Meta getMeta() {
                    Meta meta = new Meta() {
                        @Override
                        public String getPlayerVersion() {
                            return mPlayerView.getPlayer().getVersionCode();
                        }

                        @Override
                        public int getScreenWidth() {
                            return mPlayerView.getWidth();
                        }

                        @Override
                        public int getScreenHeight() {
                            return mPlayerView.getHeight();
                        }

                        @Override
                        public String getPlayerName() {
                            return "JwPlayer";
                        }
                    };

                    return meta;
                }

                // The adapter reads the player live on every poll, rounding position and duration
                // to whole numbers and taking sizes from the view; casting is always reported as
                // false.
                @Override
                public int getPosition() {
                    return (int) Math.round(mPlayer.getPosition());
                }

                @Override
                public int getDuration() {
                    return (int) Math.round(mPlayer.getDuration());
                }

                @Override
                public int getWidth() {
                    return mPlayerView.getWidth();
                }

                @Override
                public int getHeight() {
                    return mPlayerView.getHeight();
                }

                @Override
                public boolean isCasting() {
                    return false;
                }
            }, attributes);
    }

}
