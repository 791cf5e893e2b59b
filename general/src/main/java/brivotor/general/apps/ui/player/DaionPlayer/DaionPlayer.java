/*
 * Hosts an ExoPlayer inside this layout, plays an HLS stream through the Daion ad client, switches
 * between a 16:9 inline mode and fullscreen landscape, and reports playback to Insider events and
 * a stream-tracking sensor. Callers set the activity, URL and live flag, then call init(), which
 * may exchange the URL through VideoToken before initialize() inflates the layout and wires the
 * buttons. loadDaionPlayer() builds the player and hands off to startPlayer(), whose client start
 * callback prepares the media source and adds the listener that starts tracking. The fullscreen
 * flags are shared by the click handlers, onConfigurationChanged and changeScreenOrientation;
 * pause, the ready listener and destroyDaionPlayer share the tracked stream.
 */
package brivotor.general.apps.ui.player.DaionPlayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.DefaultHlsDataSourceFactory;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.ui.PlayerView;

import com.melrino.daion.media3.DaionClient;
import com.melrino.daion.media3.events.GlobalEventCallback;
import com.melrino.daion.media3.models.AdModel;
import com.melrino.daion.media3.models.AppConfig;
import com.melrino.daion.media3.models.Dfp;
import com.melrino.daion.media3.source.DaionSource;
import com.useinsider.insider.Insider;

import de.spring.mobile.Stream;
import de.spring.mobile.StreamAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import brivotor.general.apps.R;
import brivotor.general.apps.ui.enums.AllFlavors;
import brivotor.general.apps.ui.enums.ApiListEnums;
import brivotor.general.apps.util.GlobalIntent;
import brivotor.general.apps.util.GlobalMethods;
import brivotor.general.apps.util.Preferences;
import brivotor.general.apps.util.VideoToken;

public class DaionPlayer extends RelativeLayout {

    // Query extensions appended to the video URL per flavor
    static final String extensionATV = "&ce=3&app=YOUR_DAION_APP_ID_1";
    static final String extensionASpor = "&ce=3&app=YOUR_DAION_APP_ID_2";

    /**
     * Null until loadDaionPlayer runs, so pause, resume and destroyDaionPlayer check it first; it
     * stays assigned after release.
     */
    ExoPlayer exoPlayer;
    PlayerView exoPlayerView;

    /**
     * Sized together with exoPlayerView in changeScreenOrientation: full parent in fullscreen, a
     * 16:9 height otherwise.
     */
    FrameLayout frmDaionContainer;
    /**
     * Given to the Daion client as an obstruction both in the builder list and at runtime.
     */
    FrameLayout controlContainer;
    ImageButton imgExit;
    ImageView imgFullScreen;
    /**
     * Shown when an ad starts and hidden when it ends.
     */
    RelativeLayout rlAppLogo;
    LinearLayoutCompat goToLive;

    /**
     * Null until startPlayer builds it, which is why changeScreenOrientation checks it before
     * registering or unregistering imgExit.
     */
    DaionClient daionClient;
    /**
     * Must be set through setActivity before init; initialize and the flavor checks read it, and a
     * failure there is only caught and printed.
     */
    Activity activity;

    String appId;
    String appVersion;
    String TAG = "DaionPlayer";
    /**
     * When true, init skips the token exchange, the sensor gets duration 0 and stream kind "live",
     * and the Insider watch events can fire.
     */
    boolean isLive = false;
    /**
     * Cleared on the first start of live playback; destroyDaionPlayer sends the completed event
     * only when it was cleared, so it pairs with the started event.
     */
    boolean isFirstPlay = true;
    /**
     * Derived from screen shape on configuration change and toggled by the two buttons;
     * changeScreenOrientation lays the views out from it.
     */
    public boolean isFullScreen = false;
    /**
     * True only when a button press entered fullscreen; it keeps the landscape lock in place
     * instead of returning orientation to the sensor.
     */
    public boolean isFullScreenClicked = false;
    String currAdUrl = "";

    /**
     * Handle of the tracked stream; null means no tracking is running, and the ready-state check
     * uses that to start tracking only once.
     */
    private Stream stream;

    /**
     * Treats a wider-than-tall display as fullscreen, e.g. 2400x1080 gives true, then relays out
     * with true so no orientation is requested for a rotation that already happened.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {

            DisplayMetrics displayMetrics = Resources.getSystem()
                    .getDisplayMetrics();

            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;

            isFullScreen = width > height;

            changeScreenOrientation(true);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The constructors build nothing; child views exist only after initialize inflates the layout.
     */
    public DaionPlayer(Context context) {
        super(context);
    }

    public DaionPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DaionPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the playable URL, then always ends in initialize, directly or from the token callback;
     * any exception also falls back to initialize with the current URL.
     */
    public void init() {
        try {

            // On-demand URLs that do not yet contain the device's Android ID are exchanged first;
            // a null URL throws here, is caught, and initialize then shows the error toast.
            if (!isLive && !mVideoURL.contains(GlobalMethods.getAndroidID(getContext()))){

                VideoToken videoToken = new VideoToken();
                // The callback stores the returned URL and builds the player; if that throws,
                // initialize is tried once more.
                videoToken.getVideoToken(mVideoURL, getContext()).setVideoComplated(url -> {
                    try {
                        Log.i(TAG, "init-url: "+url);
                        mVideoURL = url;
                        initialize();
                    } catch (Exception e) {
                        e.printStackTrace();
                        initialize();
                    }
                });
            } else
                initialize();
        } catch (Exception e) {
            e.printStackTrace();
            initialize();
        }
    }


    /**
     * Appends the flavor extension, inflates and wires the layout, applies the starting
     * orientation, then loads the player only if a URL exists.
     */
    public void initialize() {
        try {

            Log.d("DaionPlayerActivity", "before adding extension " + mVideoURL);
            if (GlobalMethods.getCurrentFlavor(activity) == AllFlavors.ATV) {
                // The flavor extension is added to mVideoURL once. Flavors other than ATV and
                // ASPOR get no extension.
                mVideoURL = addExtension(mVideoURL, extensionATV);
            } else if (GlobalMethods.getCurrentFlavor(activity) == AllFlavors.ASPOR) {
                mVideoURL = addExtension(mVideoURL, extensionASpor);
            }
            Log.d("DaionPlayerActivity", "after adding extension " + mVideoURL);

            // appId and appVersion make up the AppConfig that both the source and the client
            // receive.
            appId = activity.getPackageName();
            appVersion = "5.57";

            Log.i(TAG, "VIDEO_URL: " + mVideoURL);


            // Replaces the process VM policy with one built without any detections enabled.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

            // Force player always ON
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // Attaches the inflated children to this view; every findViewById below depends on it.
            LayoutInflater.from(getContext()).inflate(R.layout.daion_player_layout, this, true);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                GlobalMethods.stopAudio(getContext());
            }


            exoPlayerView = findViewById(R.id.exoPlayerView);
            frmDaionContainer = findViewById(R.id.frmDaionContainer);
            controlContainer = findViewById(R.id.controlContainer);
            imgExit = findViewById(R.id.exo_exit);
            imgFullScreen = findViewById(R.id.exo_fullscreen1);
            rlAppLogo = findViewById(R.id.rlAppLogo);
            goToLive = findViewById(R.id.go_to_live);


            // Both buttons run the same toggle: from inline, clicked and fullscreen become true;
            // from fullscreen, both become false, so the sensor unlock is scheduled on the way
            // out.
            imgExit.setOnClickListener(view -> {
                isFullScreenClicked = !isFullScreen;
                isFullScreen = !isFullScreen;
                changeScreenOrientation(false);
            });

            // Seeking to the default position moves a live stream back to its live edge.
            goToLive.setOnClickListener(view -> exoPlayer.seekToDefaultPosition());

            imgFullScreen.setOnClickListener(view -> {
                isFullScreenClicked = !isFullScreen;
                isFullScreen = !isFullScreen;
                changeScreenOrientation(false);
            });


            // Applies the mode given by setFullScreen; daionClient is still null here, so imgExit
            // is not registered yet.
            changeScreenOrientation(false);

            // A null URL shows a long toast saying the video content could not be reached, and no
            // player is created.
            if (mVideoURL != null) {
                loadDaionPlayer();
            } else {
                Toast.makeText(getContext(), "Video İçeriğine Ulaşılamadı", Toast.LENGTH_LONG).show();

            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Creates the player with a default track selector and attaches it to the view; with
     * play-when-ready set, playback starts as soon as the start callback prepares the media.
     * Errors are only logged.
     */
    private void loadDaionPlayer() {
        try {

            DefaultTrackSelector trackSelector = new DefaultTrackSelector(getContext());
            exoPlayer = new ExoPlayer.Builder(getContext())
                    .setTrackSelector(trackSelector)
                    .build();

            exoPlayerView.setPlayer(exoPlayer);
            exoPlayer.setPlayWhenReady(true);
            // Provide url to load the video from here
            AppConfig appConfig = new AppConfig(appId, appVersion);
            DaionSource source = new DaionSource(mVideoURL, "", true, appConfig);

            // startPlayer must run on the UI thread because it builds the client around views;
            // runOnUiThread runs it at once when already there.
            activity.runOnUiThread(() -> {
                startPlayer(source);

            });
        } catch (Exception e) {
            Log.e("TAG", "Error : " + e);
        }
    }

    /**
     * Builds the Daion client around the player and view, choosing the page value by flavor, ATV
     * or any other, and starting playback from the client's start callback.
     */
    void startPlayer(DaionSource daionSource) {

        Log.i(TAG, "startPlayer: " + daionSource.getSourceUri().toString());
        AppConfig appConfig = new AppConfig(appId, appVersion);
        // Removes two fixed query fragments from the source URL before handing it to the client.
        String homePage = GlobalMethods.getCurrentFlavor(activity) == AllFlavors.ATV ? "https://www.channel-one.example" : "https://www.channel-two.example";
        try {
            daionClient = new DaionClient.Builder()
                    .setPlayer(exoPlayer)
                    .setPlayerSurface(exoPlayerView)
                    .setAppConfig(appConfig)
                    .setSourceUrl(daionSource.getSourceUri().toString().replace("&an=tr.welvonor", "").replace("&an=com.brivotor.aspor", ""))
                    .setDfp(new Dfp(homePage, "exoplayer", "v2.19.1"))
                    .setFriendlyObstructions(new ArrayList<>(Collections.singletonList(controlContainer)))
                    .setEventListener(new GlobalEventCallback() {

                        @Override
                        public void onDaionAdProgress(AdModel model) {
                            Log.i(TAG, "onDaionAdProgress: " + model.getDuration());
                        }

                        // The logo is hidden when an ad ends and shown when one begins; the other
                        // ad callbacks only log.
                        @Override
                        public void onDaionAdOut() {
                            rlAppLogo.setVisibility(View.GONE);

                            Log.i(TAG, "onDaionAdOut: ");
                        }

                        @Override
                        public void onDaionAdIn(AdModel adModel) {
                            rlAppLogo.setVisibility(View.VISIBLE);

                            Log.i(TAG, "onDaionAdIn: " + adModel);
                        }

                        // Keeps the clicked ad URL and opens it in an external browser when it is
                        // not null.
                        @Override
                        public void onDaionAdClick(AdModel adModel, String s) {
                            Log.i(TAG, "onDaionAdClick: " + s);
                            try {
                                currAdUrl = s;

                                if (currAdUrl != null)
                                    GlobalIntent.openExternalBrowser(getContext(), s);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDaionAdReceived(AdModel adModel) {
                            Log.i(TAG, "onDaionAdReceived: " + adModel);
                        }

                        @Override
                        public void onDaionAdPause(AdModel adModel, long l) {
                            Log.i(TAG, "onDaionAdPause: " + adModel);
                            Log.i(TAG, "onDaionAdPause: " + l);
                        }

                        @Override
                        public void onDaionAdResume(AdModel adModel, long l) {
                            Log.i(TAG, "onDaionAdResume: " + adModel + " : " + l);
                        }

                        @Override
                        public void onTimeChanged(long l) {
                            Log.i(TAG, "loadDaionPlayer: " + exoPlayer.getDuration());
                            Log.i(TAG, "onTimeChanged: " + l);
                        }

                    })
                    .build();

            // Registers the controls again at runtime, in addition to the builder's obstruction
            // list.
            daionClient.registerObstructionRuntime(controlContainer);
            // The client passes back a source with its own user agent and URI; an HLS source is
            // built from them through a bandwidth-metered data source, prepared with repeat off,
            // and the state listener is attached.
            daionClient.start(source -> {
                DefaultBandwidthMeter bandwidthMeter =
                        new DefaultBandwidthMeter.Builder(getContext()).build();

                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
                        getContext(),
                        source.getUserAgent(),
                        bandwidthMeter);

                HlsMediaSource hlsMediaSource = new HlsMediaSource.Factory(new DefaultHlsDataSourceFactory(dataSourceFactory))
                        .createMediaSource(MediaItem.fromUri(source.getSourceUri()));

                exoPlayer.prepare(hlsMediaSource);
                exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
                exoPlayer.addListener(new Player.Listener() {

                    // Both error callbacks only defer to the default behaviour.
                    @Override
                    public void onPlayerError(PlaybackException error) {
                        Player.Listener.super.onPlayerError(error);
                    }

                    @Override
                    public void onPlayerErrorChanged(PlaybackException error) {
                        Player.Listener.super.onPlayerErrorChanged(error);
                    }


                    // Sends the started event once per view, at the first true isPlaying of live
                    // ATV or ASPOR playback; later pauses and resumes do not resend it.
                    @Override
                    public void onIsPlayingChanged(boolean isPlaying) {
                        if (isLive && (GlobalMethods.getCurrentFlavor(activity) == AllFlavors.ATV || GlobalMethods.getCurrentFlavor(activity) == AllFlavors.ASPOR)) {
                            if (isFirstPlay) {
                                if (isPlaying) {
                                    isFirstPlay = false;
                                    Log.d("insiderevent", "live_tv_watch_started");
                                    Insider.Instance.tagEvent("live_tv_watch_started").build();
                                }
                            }
                        }
                    }

                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        Log.i(TAG, "onPlayerStateChanged: " + playWhenReady + " : " + exoPlayer.getDuration());

                        // The sensor starts only when the preference is on, once the player is
                        // ready and its duration and size are known.
                        if (playbackState == Player.STATE_READY && stream == null
                                && Preferences.getBoolean(getContext(), ApiListEnums.SETTINGS_TIAK_IS_ACTIVE.getType(), false))
                            if (GlobalMethods.getCurrentFlavor(getContext()) == AllFlavors.ATV) {
                                // The site name follows the flavor; setKantarStreamSensor picks
                                // its id by the same flavor, and other flavors start no tracking.
                                setKantarStreamSensor(getContext(), "atv-tr");
                            } else if (GlobalMethods.getCurrentFlavor(getContext()) == AllFlavors.ASPOR) {
                                setKantarStreamSensor(getContext(), "aspor-tr");
                            }
                    }
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The URL with the query extension, unless it has it already; a URL without a query gets
     * one.
     */
    static String addExtension(String url, String extension) {
        // Drops the leading ampersand, so a URL ending in "?t=1" gets "&ce=3&app=..." and one with
        // no query gets "?ce=3&app=..."; the contains test keeps repeated calls from adding it
        // twice.
        String query = extension.substring(1);
        if (url == null || url.contains(query))
            return url;
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    /**
     * With isConfigChanged true only the layout changes, since the system has already rotated;
     * otherwise the orientation is requested from isFullScreen first.
     */
    public void changeScreenOrientation(boolean isConfigChanged) {
        try {

            if (!isConfigChanged)
                activity.setRequestedOrientation(isFullScreen ?
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE :
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // All padding derives from 10 dp: fullscreen gives the controls 20 dp at the bottom
            // and the logo 40 dp left and 30 dp top.
            int padding = GlobalMethods.dpToPx(getContext(), 10);
            if (isFullScreen) {

                // Fullscreen fills the parent, hides the status bar through the window flag, and
                // shows the exit button and registers it with the client when one exists.
                imgFullScreen.setImageDrawable(getResources().getDrawable(R.drawable.ic_close));
                FrameLayout.LayoutParams exoPlayerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                RelativeLayout.LayoutParams daionContainerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                exoPlayerView.setLayoutParams(exoPlayerLayoutParams);
                frmDaionContainer.setLayoutParams(daionContainerLayoutParams);

                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                controlContainer.setPadding(padding, padding, padding, padding * 2);
                rlAppLogo.setPadding(padding * 4, padding * 3, 0, 0);
                imgExit.setVisibility(View.VISIBLE);
                if (daionClient != null) {
                    daionClient.registerObstructionRuntime(imgExit);
                }

            } else {
                imgFullScreen.setImageDrawable(getResources().getDrawable(R.drawable.ic_full_screen_white));
                // 16:9 height for the screen width
                int videoWidth = GlobalMethods.getScreenWidth(getContext()) / 16;
                int videoHeight = videoWidth * 9;
                FrameLayout.LayoutParams exoPlayerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);
                RelativeLayout.LayoutParams daionContainerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);
                exoPlayerView.setLayoutParams(exoPlayerLayoutParams);
                frmDaionContainer.setLayoutParams(daionContainerLayoutParams);
                imgExit.setVisibility(View.GONE);
                if (daionClient != null)
                    daionClient.unregisterObstructionRuntime(imgExit);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                controlContainer.setPadding(padding, padding, padding, padding);
                rlAppLogo.setPadding(padding, padding, 0, 0);

            }

            // Unless a button entered fullscreen, orientation goes back to the sensor after 1000
            // ms, so turning the device can switch modes again through onConfigurationChanged.
            if (!isFullScreenClicked) {
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR), 1000);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Stops playback without releasing the player; the playback state that is read is discarded.
     */
    public void pause() {
        try {
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(false);
                exoPlayer.getPlaybackState();
                // Pausing also stops and clears the tracked stream; it is tracked again once
                // playback is ready after resume.
                if(stream != null)
                    stream.stop();
                stream = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts playback only when the player exists; tracking is not restarted here.
     */
    public void resume() {
        try {
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(true);
                exoPlayer.getPlaybackState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the completed event only for ATV live playback that had started, then stops and
     * releases the player and ends tracking for ATV and ASPOR.
     */
    public void destroyDaionPlayer() {
        try {

            if (!isFirstPlay && isLive) {
                if (GlobalMethods.getCurrentFlavor(activity) == AllFlavors.ATV) {
                    Log.d("insiderevent", "live_tv_watch_completed");
                    Insider.Instance.tagEvent("live_tv_watch_completed").build();
                }
            }

            if (exoPlayer != null) {
                exoPlayer.stop();
                exoPlayer.release();
                // The player is stopped and released and the view's children are removed;
                // exoPlayer stays assigned.
                exoPlayerView.removeAllViews();
            }

            if (GlobalMethods.getCurrentFlavor(getContext()) == AllFlavors.ATV || GlobalMethods.getCurrentFlavor(getContext()) == AllFlavors.ASPOR){
                // The tracked stream ends; the shared springStreams stays for the next player.
                if (stream != null)
                    stream.stop();
                stream = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the attribute map and starts tracking only when GlobalMethods.springStreams exists;
     * otherwise stream stays null and the next ready state tries again.
     */
    private void setKantarStreamSensor(Context context, String sitename){
        String cq = "";

        // Flavors other than ATV and ASPOR keep an empty id.
        if (GlobalMethods.getCurrentFlavor(getContext()) == AllFlavors.ATV) {
            cq = "YOUR_KANTAR_CQ_ID_1";
        } else if (GlobalMethods.getCurrentFlavor(getContext()) == AllFlavors.ASPOR) {
            cq = "YOUR_KANTAR_CQ_ID_2";
        }

        Map<String, Object> attrs = new HashMap<>();

        attrs.put("cq", cq);
        attrs.put("ct", GlobalMethods.isPhone(context)? "mobil" : "tablet");
        // Live streams report a duration of 0; on-demand video sends the player's duration in
        // seconds, cast to int.
        attrs.put("dur", isLive? 0 : (int) Math.round(exoPlayer.getDuration() / 1000.0));
        attrs.put("pl", "daion");
        attrs.put("plv", "exoPlayer v2.19.1");
        attrs.put("sitename", sitename);
        attrs.put("stream", isLive? "live" : "od");

        Log.i("KantarStreamSensor attrs", attrs.toString());

        if (GlobalMethods.springStreams != null)
            stream = GlobalMethods.springStreams.track(new StreamAdapter() {
                @Override
                public StreamAdapter.Meta getMeta() {
                    // The view's own size is reported as the screen size and again below as the
                    // video size.
                    return new StreamAdapter.Meta() {
                        @Override
                        public int getScreenWidth() {
                            return exoPlayerView.getWidth();
                        }

                        @Override
                        public int getScreenHeight() {
                            return exoPlayerView.getHeight();
                        }

                        @Override
                        public String getPlayerName() {
                            return "DaionPlayer";
                        }

                        @Override
                        public String getPlayerVersion() {
                            return "media3 v1.2.1";
                        }
                    };
                }

                @Override
                public int getPosition() {
                    // use a formula to convert milliseconds to seconds
                    // Stream uses seconds
                    return (int) Math.round(exoPlayer.getCurrentPosition() / 1000.0);
                }

                @Override
                public int getDuration() {

                    // Rounds like the position, e.g. 90,600 ms gives 91.
                    return (int) Math.round(exoPlayer.getDuration() / 1000.0);
                }

                @Override
                public int getWidth() {
                    return exoPlayerView.getWidth();
                }

                @Override
                public int getHeight() {
                    return exoPlayerView.getHeight();
                }

                @Override
                public boolean isCasting() {
                    return false;
                }
            }, attrs);

    }

    /**
     * Must be called before init, since initialize and the flavor checks read it.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only sets the starting mode, which initialize applies; it does not lay the views out itself.
     */
    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    /**
     * Replaced by the token URL in init and extended with the flavor query in initialize; null
     * leads to the error toast.
     */
    String mVideoURL;
    public void setVideoURL(String videoURL) {
        mVideoURL = videoURL;
    }



}
