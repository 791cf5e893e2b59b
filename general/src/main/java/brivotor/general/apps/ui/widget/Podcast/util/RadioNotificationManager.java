package brivotor.general.apps.ui.widget.Podcast.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import brivotor.general.apps.R;
import brivotor.general.apps.application.CoreApp;
import brivotor.general.apps.ui.activity.core.CoreHomeActivity;
import brivotor.general.apps.ui.widget.Podcast.adapter.BroadcastToEventAdapter;
import brivotor.general.apps.ui.widget.Podcast.event.PlaybackEvent;

public class RadioNotificationManager {
    private static final int NOTIFICATION_ID = 1;
    public static final String ACTION_NOTIFICATION_PLAY = "tr.welvonor.ACTION_NOTIFICATION_PLAY";
    public static final String ACTION_NOTIFICATION_PAUSE = "tr.welvonor.ACTION_NOTIFICATION_PAUSE";
    public static final String ACTION_NOTIFICATION_DISMISS = "tr.welvonor.ACTION_NOTIFICATION_DISMISS";
    public static final String ACTION_NOTIFICATION_ILERI = "tr.welvonor.ACTION_NOTIFICATION_ILERI";
    public static final String ACTION_NOTIFICATION_GERI = "tr.welvonor.ACTION_NOTIFICATION_GERI";
    private static final String CHANNEL_ID = "playback";

    private String mExtraText;
    /**
     * This placeholder keeps mStation non-null, so the constructor's first showNotification can
     * read name and slogan before setStation is ever called.
     */
    private Station mStation = new Station("", "", "", "", "", "");
    private MediaSessionCompat mMediaSession;
    private NotificationManager mNotificationManager;
    /**
     * Starting in PLAY means the first notification shows the pause action and is posted as
     * ongoing.
     */
    private PlaybackEvent mPlaybackState = PlaybackEvent.PLAY;
    private PendingIntent mPlayIntent;
    private PendingIntent mPauseIntent;
    private PendingIntent mDismissIntent;
    private PendingIntent mIleriIntent;
    private PendingIntent mGeriIntent;
    private PendingIntent mMainIntent;
    private Notification mNotification;
    private volatile NotificationCompat.Builder mCurrentBuilder;
    private FutureTarget<Bitmap> mLogoTarget;
    private Context mContext;
    private final String PRIMARY_CHANNEL = "PRIMARY_CHANNEL_ID";
    private final String PRIMARY_CHANNEL_NAME = "PRIMARY";

    /**
     * Default constructor
     *
     * @param context      - the context that manages the notification
     * @param mediaSession - the service's MediaSessionCompat object
     */
    RadioNotificationManager(Context context, MediaSessionCompat mediaSession) {
        mContext = context;
        mMediaSession = mediaSession;

        // All five broadcasts share request code 1. They still stay separate PendingIntents
        // because each has a different action, and FLAG_UPDATE_CURRENT only refreshes an intent
        // that matches the same action.
        mPlayIntent = createBroadcastIntent(ACTION_NOTIFICATION_PLAY);
        mPauseIntent = createBroadcastIntent(ACTION_NOTIFICATION_PAUSE);
        mDismissIntent = createBroadcastIntent(ACTION_NOTIFICATION_DISMISS);
        mIleriIntent = createBroadcastIntent(ACTION_NOTIFICATION_ILERI);
        mGeriIntent = createBroadcastIntent(ACTION_NOTIFICATION_GERI);

        Intent mainIntent = new Intent(mContext, CoreHomeActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 100 and the clear-task flags make tapping the notification start
        // CoreHomeActivity in a fresh task instead of stacking a new copy.
        mMainIntent = PendingIntent.getActivity(mContext,
                100, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Show the media notification...
        showNotification();
    }

    /**
     * Initialize a broadcast intent for a notification or add an action to a notification
     *
     * @param action - Intent's action
     */
    private PendingIntent createBroadcastIntent(String action) {
        Intent intent = new Intent(mContext, BroadcastToEventAdapter.class);
        intent.setAction(action);

        // From Android 12 (S) onward a PendingIntent must declare its mutability, so
        // FLAG_IMMUTABLE is added only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(
                    mContext,
                    1, intent, PendingIntent.FLAG_UPDATE_CURRENT
                            | PendingIntent.FLAG_IMMUTABLE
            );
        } else {
            return PendingIntent.getBroadcast(
                    mContext,
                    1, intent, PendingIntent.FLAG_UPDATE_CURRENT
            );
        }
    }

    /**
     * Show the Media Notification
     */
    private void showNotification() {

        // Any non-null extra text, even an empty one, replaces the station slogan. Only null falls
        // back.
        String contentText = mExtraText;
        if (contentText == null) {
            contentText = mStation.slogan;
        }

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)

                .setSmallIcon(R.drawable.app_mini_logo)

                .setContentTitle(mStation.name)

                .setContentText(contentText)

                .setContentIntent(mMainIntent)
                .setDeleteIntent(mDismissIntent)
                .setWhen(0)
                .setPriority(Notification.PRIORITY_HIGH); // High priority notification

        // Create actions
        builder.addAction(R.drawable.pc_skip_previous, mContext.getString(R.string.geri), mGeriIntent).setOngoing(true);

        // If playing, show PAUSE, else show PLAY as the action in the notification
        if (mPlaybackState == PlaybackEvent.PLAY) {
            builder.addAction(R.drawable.pc_pause_black, mContext.getString(R.string.pause), mPauseIntent).setOngoing(true);
        } else {
            builder.addAction(R.drawable.pc_play_black, mContext.getString(R.string.play), mPlayIntent).setOngoing(true);
        }

        builder.addAction(R.drawable.pc_skip_next, mContext.getString(R.string.ileri), mIleriIntent).setOngoing(true);

        // This decides the final ongoing flag. While playing, the notification cannot be swiped
        // away. In any other state it can, which fires mDismissIntent.
        if (mPlaybackState == PlaybackEvent.PLAY) {
            builder.setOngoing(true);
        } else {
            builder.setOngoing(false);
        }

        // Apply the media style template.
        builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(mMediaSession.getSessionToken()))
                .setCategory(NotificationCompat.CATEGORY_TRANSPORT)
                .setShowWhen(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Check if notification channel exists and if not create one
            NotificationChannel notificationChannel = mNotificationManager.getNotificationChannel(CHANNEL_ID);

            // The channel is created only once, so an existing channel keeps the name and
            // importance it was first created with.
            if (notificationChannel == null) {
                int importance = NotificationManager.IMPORTANCE_LOW; //Set the importance level
                notificationChannel = new NotificationChannel(CHANNEL_ID, mContext.getString(R.string.channel), importance);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }

            builder.setChannelId(CHANNEL_ID); // Channel ID
        }


        mCurrentBuilder = builder;
        if (mLogoTarget != null) {
            Glide.with(mContext).clear(mLogoTarget);
            mLogoTarget = null;
        }

        final ImageView radioLogo = new ImageView(mContext);

        // The large icon comes from the database's selected station, not from mStation, so the two
        // can differ.
        if (CoreApp.sDatabase.selectedStation != null) {
            try {
                String imageURL = CoreApp.sDatabase.selectedStation.imageURL;

                if (null == imageURL) {
                    imageURL = "";
                }
                // submit() loads the logo asynchronously. The notification below is posted at once
                // without an icon, and this listener reposts it with the bitmap when the load
                // succeeds, unless a newer notification has been built or it has been hidden.
                mLogoTarget = Glide.with(mContext)
                        .asBitmap()
                        .load(imageURL)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                if (builder != mCurrentBuilder) {
                                    return false;
                                }
                                radioLogo.setBackgroundColor(Color.BLACK);
                                builder.setLargeIcon(resource);
                                mNotification = builder.build();
                                // This replaces the notification already posted rather than
                                // adding a second one.
                                mNotificationManager.notify(NOTIFICATION_ID, mNotification);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // Returning false lets Glide finish normally. On failure the
                                // text-only notification stays up.
                                return false;
                            }
                        })
                        .submit();
            } catch (NullPointerException | IllegalStateException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        mNotification = builder.build();

        mNotificationManager.notify(NOTIFICATION_ID, mNotification);

    }

    /**
     * Cancel the notification
     */
    void hideNotification() {
        // Every setter calls showNotification, so any later state change posts the notification
        // again.
        mCurrentBuilder = null;
        if (mLogoTarget != null) {
            Glide.with(mContext).clear(mLogoTarget);
            mLogoTarget = null;
        }
        mNotificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * Set the current station to play and create notification
     *
     * @param streamingOutlet - Station object
     */
    void setStation(Station streamingOutlet) {
        mStation = streamingOutlet;

        showNotification();
    }

    /**
     * Set the current (playback) state of the notification
     *
     * @param playbackEvent - current playback state
     */
    void setPlaybackState(PlaybackEvent playbackEvent) {
        mPlaybackState = playbackEvent;
        showNotification();
    }

    /**
     * Set an extra text string in the notification's content view
     *
     * @param text - new content text
     */
    void setExtraText(String text) {
        mExtraText = text;
        showNotification();
    }

    /**
     * Clear the notification's extra content text
     */
    void clearExtraText() {
        mExtraText = null;
        showNotification();
    }

    /**
     * Returns the most recently built notification, which may be the version with the logo. It is
     * non-null once the constructor has run.
     */
    Notification getNotification() {
        return mNotification;
    }

    int getNotificationId() {
        return NOTIFICATION_ID;
    }


}
