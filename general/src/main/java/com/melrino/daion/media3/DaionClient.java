package com.melrino.daion.media3;

import android.os.Build;
import android.os.Handler;
import android.view.View;

import androidx.annotation.OptIn;
import androidx.media3.common.C;
import androidx.media3.common.MediaLibraryInfo;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsManifest;
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;
import androidx.media3.ui.PlayerView;

import com.melrino.daion.media3.events.GlobalEventCallback;
import com.melrino.daion.media3.models.AdModel;
import com.melrino.daion.media3.models.AppConfig;
import com.melrino.daion.media3.models.Dfp;
import com.melrino.daion.media3.source.DaionSource;
import com.melrino.daion.media3.util.CustomTagParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Server-side ad insertion client: hands the player the source of the stream and reports the ad
 * breaks that the HLS playlist marks with EXT-X-DATERANGE tags (X-DAION-SID, X-DAION-DUR in ms).
 * Playback is inside a break from its START-DATE for X-DAION-DUR, measured on the stream's clock
 * (the playlist's program date time plus the play position). Events arrive on the player's
 * application thread.
 */
@OptIn(markerClass = UnstableApi.class)
public class DaionClient {

    /** How often the play position is checked against the ad breaks while playing, in ms. */
    static final long CHECK_INTERVAL_MS = 250;
    /** Type of the ads a break holds: they replace the stream's own content. */
    static final String AD_TYPE = "linear";

    private final ExoPlayer player;
    private final PlayerView playerSurface;
    private final AppConfig appConfig;
    private final String sourceUrl;
    private final Dfp dfp;
    private final List<View> obstructions;
    private final GlobalEventCallback eventListener;
    private final Handler handler;

    /** Session ids of the breaks already reported as received. */
    private final Set<String> receivedAds = new HashSet<>();
    /** The break playback is in, or null. */
    private AdModel currentAd;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkAdBreak();
            long time = streamTime();
            if (time != C.TIME_UNSET) {
                eventListener.onTimeChanged(time);
            }
            handler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            readAdBreaks();
            checkAdBreak();
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            checkAdBreak();
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            handler.removeCallbacks(check);
            if (isPlaying) {
                if (currentAd != null) {
                    eventListener.onDaionAdResume(currentAd, player.getCurrentPosition());
                }
                handler.post(check);
            } else if (currentAd != null) {
                eventListener.onDaionAdPause(currentAd, player.getCurrentPosition());
            }
        }
    };

    private DaionClient(Builder builder) {
        player = builder.player;
        playerSurface = builder.playerSurface;
        appConfig = builder.appConfig;
        sourceUrl = builder.sourceUrl;
        dfp = builder.dfp;
        obstructions = new ArrayList<>(builder.friendlyObstructions);
        eventListener = builder.eventListener;
        handler = new Handler(player.getApplicationLooper());
    }

    /** A view over the video that is not part of the ad (controls, buttons). */
    public void registerObstructionRuntime(View view) {
        if (!obstructions.contains(view)) {
            obstructions.add(view);
        }
    }

    public void unregisterObstructionRuntime(View view) {
        obstructions.remove(view);
    }

    /**
     * Starts watching the player and hands the source to play to onSourceReady (at once, on the
     * calling thread). A tap on the video during a break is a click on its ad, which leads to
     * the home page of the ad settings.
     */
    public void start(OnSourceReady onSourceReady) {
        player.addListener(playerListener);
        playerSurface.setOnClickListener(view -> {
            if (currentAd != null) {
                eventListener.onDaionAdClick(currentAd, dfp.getHomePage());
            }
        });
        onSourceReady.onSourceReady(new DaionSource(sourceUrl, userAgent(), true, appConfig));
    }

    /** The app, its version, the system and the player library, as HTTP clients name themselves. */
    private String userAgent() {
        return appConfig.getApplicationId() + "/" + appConfig.getAppVersion()
                + " (Linux;Android " + Build.VERSION.RELEASE + ") " + MediaLibraryInfo.VERSION_SLASHY;
    }

    /** Feeds the tags of the current playlist to the parser and reports the new breaks. */
    private void readAdBreaks() {
        Object manifest = player.getCurrentManifest();
        if (!(manifest instanceof HlsManifest)) {
            return;
        }
        CustomTagParser parser = CustomTagParser.getInstance();
        HlsMediaPlaylist playlist = ((HlsManifest) manifest).mediaPlaylist;
        for (String tag : playlist.tags) {
            try {
                parser.ParseCustomTags(tag);
            } catch (IOException e) {
                // A date range without the Daion attributes is no ad break.
            }
        }
        // The parser keeps breaks of earlier playlists too: only those not over before this
        // playlist starts are new here.
        for (CustomTagParser.DateRanges range : parser.getDateRanges()) {
            boolean current = range.startDate / 1000 + range.daionDuration > playlist.startTimeUs / 1000;
            if (current && receivedAds.add(range.daionSid)) {
                eventListener.onDaionAdReceived(adModel(range, streamTime()));
            }
        }
    }

    /** Reports entering or leaving a break at the current play position. */
    private void checkAdBreak() {
        long time = streamTime();
        CustomTagParser.DateRanges range = time == C.TIME_UNSET ? null : rangeAt(time);
        if (currentAd != null && (range == null || !range.daionSid.equals(currentAd.getSessionId()))) {
            currentAd = null;
            eventListener.onDaionAdOut();
        }
        if (range == null) {
            return;
        }
        if (currentAd == null) {
            currentAd = adModel(range, time);
            eventListener.onDaionAdIn(currentAd);
        } else {
            eventListener.onDaionAdProgress(adModel(range, time));
        }
    }

    private static CustomTagParser.DateRanges rangeAt(long time) {
        for (CustomTagParser.DateRanges range : CustomTagParser.getInstance().getDateRanges()) {
            long start = range.startDate / 1000;
            if (time >= start && time < start + range.daionDuration) {
                return range;
            }
        }
        return null;
    }

    private static AdModel adModel(CustomTagParser.DateRanges range, long time) {
        return new AdModel(range.daionSid, time, range.startDate / 1000, (int) range.daionDuration, AD_TYPE);
    }

    /** The stream's clock at the play position in ms, or C.TIME_UNSET without an HLS playlist. */
    private long streamTime() {
        Object manifest = player.getCurrentManifest();
        if (!(manifest instanceof HlsManifest)) {
            return C.TIME_UNSET;
        }
        return ((HlsManifest) manifest).mediaPlaylist.startTimeUs / 1000 + player.getCurrentPosition();
    }

    public interface OnSourceReady {
        void onSourceReady(DaionSource source);
    }

    public static class Builder {
        private ExoPlayer player;
        private PlayerView playerSurface;
        private AppConfig appConfig;
        private String sourceUrl;
        private Dfp dfp;
        private List<View> friendlyObstructions = new ArrayList<>();
        private GlobalEventCallback eventListener;

        public Builder setPlayer(ExoPlayer player) {
            this.player = player;
            return this;
        }

        public Builder setPlayerSurface(PlayerView playerView) {
            this.playerSurface = playerView;
            return this;
        }

        public Builder setAppConfig(AppConfig appConfig) {
            this.appConfig = appConfig;
            return this;
        }

        public Builder setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
            return this;
        }

        public Builder setDfp(Dfp dfp) {
            this.dfp = dfp;
            return this;
        }

        /** Views over the video that are not part of the ad. */
        public Builder setFriendlyObstructions(List<View> views) {
            this.friendlyObstructions = views;
            return this;
        }

        public Builder setEventListener(GlobalEventCallback callback) {
            this.eventListener = callback;
            return this;
        }

        public DaionClient build() {
            return new DaionClient(this);
        }
    }
}
