/*
 * Keeps one MediaPlayer and one media session for the whole life of the service, and switches
 * stations by resetting the player. A start intent or a SelectStationEvent goes through play(),
 * which prepares the audio asynchronously; onPrepared starts it only if the shared playing flag is
 * still true. Every state change passes through setState(), which updates
 * CoreApp.sDatabase.playing, the session state, the notification and the foreground status
 * together, so the screen and the notification read the same value. STOP and a dismissed
 * notification end the service. onDestroy clears the shared station, so the player bar hides.
 */
package brivotor.general.apps.ui.widget.Podcast.util;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.ServiceCompat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;

import brivotor.general.apps.application.CoreApp;
import brivotor.general.apps.ui.widget.Podcast.adapter.MediaSessionCallbackToEventAdapter;
import brivotor.general.apps.ui.widget.Podcast.event.DismissNotificationEvent;
import brivotor.general.apps.ui.widget.Podcast.event.HeadphoneDisconnectEvent;
import brivotor.general.apps.ui.widget.Podcast.event.PlaybackEvent;
import brivotor.general.apps.ui.widget.Podcast.event.SelectStationEvent;

/**
 * Plays the station given in EXTRA_STATION (a podcast sound) with MediaPlayer under its media
 * notification. Then it follows the bus: play, pause and stop, another station (next, previous),
 * the dismissed notification and unplugged headphones. While it plays it runs in the foreground;
 * paused, its notification can be swiped away, which stops it.
 */
public class RadioPlayerService extends Service implements MediaPlayer.OnPreparedListener {
    public static final String EXTRA_STATION = "EXTRA_STATION";

    /**
     * Is created once in onCreate and reused for each station through reset(); it is released only
     * in onDestroy.
     */
    private MediaPlayer mMediaPlayer;
    private MediaSessionCompat mMediaSession;
    private RadioNotificationManager mNotificationManager;
    /** The current station's audio is ready to start and pause. */
    private boolean mPrepared;

    @Override
    public void onCreate() {
        super.onCreate();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaSession = new MediaSessionCompat(this, "RadioPlayerService");
        // Sends the session's media button actions through the adapter class, which is set as its
        // callback.
        mMediaSession.setCallback(new MediaSessionCallbackToEventAdapter());
        mMediaSession.setActive(true);
        mNotificationManager = new RadioNotificationManager(this, mMediaSession);
        // Registers on the bus so the service receives events; onDestroy unregisters it.
        CoreApp.bus.register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        play(intent.getParcelableExtra(EXTRA_STATION));
        // With START_NOT_STICKY the system does not recreate the service after killing it, so
        // onStartCommand always receives the intent that carried a station.
        return START_NOT_STICKY;
    }

    /**
     * Makes the station the selected one and starts it as soon as its audio is ready.
     */
    private void play(Station station) {
        CoreApp.sDatabase.selectedStation = station;
        mPrepared = false;
        // Returns the player to its idle state; it must be idle before setDataSource can take the
        // next station's URL.
        mMediaPlayer.reset();
        try {
            mMediaPlayer.setDataSource(station.streamURL);
            // Returns at once; onPrepared runs when the stream is ready, and until then mPrepared
            // blocks start and pause.
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            mNotificationManager.setStation(station);
            // Enters the foreground even on failure, because the service was started as a
            // foreground service; setState(PAUSE) then detaches the notification again.
            startForeground(mNotificationManager.getNotificationId(), mNotificationManager.getNotification());
            setState(PlaybackEvent.PAUSE);
            return;
        }
        mNotificationManager.setStation(station);
        // Marks the state as playing before the audio is ready, so onPrepared knows to start it.
        setState(PlaybackEvent.PLAY);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mPrepared = true;
        // A PAUSE that arrived during preparation has set playing to false, so the prepared audio
        // then stays silent until PLAY.
        if (CoreApp.sDatabase.playing) {
            mediaPlayer.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaybackEvent(PlaybackEvent event) {
        if (event == PlaybackEvent.STOP) {
            // Stopping the service leads to onDestroy, which releases the player and clears the
            // shared state.
            stopSelf();
            return;
        }
        // Before the audio is ready only the state changes; onPrepared follows it.
        if (mPrepared && event == PlaybackEvent.PLAY) {
            mMediaPlayer.start();
        } else if (mPrepared && mMediaPlayer.isPlaying()) {
            // Pauses only audio that is prepared and actually playing; for a PAUSE before
            // preparation only the flag changes.
            mMediaPlayer.pause();
        }
        setState(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectStationEvent(SelectStationEvent event) {
        // Resets the player and prepares the new station, keeping the same session and
        // notification.
        play(event.station);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismissNotificationEvent(DismissNotificationEvent event) {
        stopSelf();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeadphoneDisconnectEvent(HeadphoneDisconnectEvent event) {
        // Re-posts the event as PAUSE, so this service and the screen both handle it through their
        // PlaybackEvent paths.
        CoreApp.bus.post(PlaybackEvent.PAUSE);
    }

    /**
     * Shows the state (PLAY or PAUSE) in the database, the media session and the notification.
     */
    private void setState(PlaybackEvent state) {
        boolean playing = state == PlaybackEvent.PLAY;
        CoreApp.sDatabase.playing = playing;
        // Allows the same set of actions in both states; the position is unknown and the speed is
        // 1.
        mMediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP
                        | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID)
                .setState(playing ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED,
                        PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1)
                .build());
        mNotificationManager.setPlaybackState(state);
        if (playing) {
            // Playing keeps the service in the foreground with its notification.
            startForeground(mNotificationManager.getNotificationId(), mNotificationManager.getNotification());
        } else {
            // Detaching leaves the paused notification on screen but lets the user swipe it away,
            // which stops the service.
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_DETACH);
        }
    }

    @Override
    public void onDestroy() {
        CoreApp.bus.unregister(this);
        // Clearing the shared station and flag makes the screen's onResume hide the player bar.
        CoreApp.sDatabase.selectedStation = null;
        CoreApp.sDatabase.playing = false;
        mMediaPlayer.release();
        mMediaSession.release();
        // Removes the foreground notification, then hides the notification through the manager as
        // well.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
        mNotificationManager.hideNotification();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound; all control goes through
        // the bus.
        return null;
    }
}
