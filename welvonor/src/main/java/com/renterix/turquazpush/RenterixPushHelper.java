/*
 * Static helpers around Firebase push. core initialises Firebase and logs the token, sendPush
 * turns a PushModel into a posted system notification, and getPushData reads the payload on the
 * activity that the notification opens. When sendPush builds its own tap intent, it puts the
 * model's createBundle output under ARGS_PUSH_DATA, the same key getPushData looks for.
 * getLiveStreamM3U8 is a separate lookup from live broadcast page URLs to stream addresses.
 */
package com.renterix.turquazpush;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RenterixPushHelper {
    public static String ARGS_PUSH_DATA = "ARGS_PUSH_DATA";

    /**
     * Initialisation comes first so that FirebaseInstanceId has a default FirebaseApp to use.
     */
    public static void core(Context context){
        FirebaseApp.initializeApp(context);
        getToken();
    }

    /**
     * Returns "none" when the Firebase call throws, for example when no default FirebaseApp was
     * initialised; otherwise it returns whatever that call gives.
     */
    public static String getToken(){
        String token="none";
        try {
            token  = FirebaseInstanceId.getInstance().getToken();
            Log.d("<*>DK", "token:" + token);

        } catch (Exception e){

        }

        return token;
    }


    // Maps a known live broadcast page URL to its m3u8 stream; other URLs are returned unchanged.
    public static String getLiveStreamM3U8(String url) {
        // The first branch whose fragment appears anywhere in url wins, and url must be non-null
        // because contains is called on it. The fifth entry matches a live-broadcast path rather
        // than canli-yayin.
        String m3u8Url = url;
        if (url.contains("first-channel.example/webtv/canli-yayin")) {
            m3u8Url = "http://live-cdn.example/firsthd/firsthd.m3u8";
        } else if (url.contains("second-channel.example/webtv/canli-yayin")) {
            m3u8Url = "http://live-cdn.example/secondhd/secondhd.m3u8";
        } else if (url.contains("third-channel.example/webtv/canli-yayin")) {
            m3u8Url = "http://live-cdn.example/third/third.m3u8";
        } else if (url.contains("fourth-channel.example/webtv/canli-yayin")) {
            m3u8Url = "http://live-cdn.example/fourth/fourth.m3u8";
        } else if (url.contains("fifth-channel.example/webtv/live-broadcast")) {
            m3u8Url = "http://live-cdn.example/fifthhd/fifthhd.m3u8";
        } else if (url.contains("sixth-channel.example/webtv/canli-yayin")) {
            m3u8Url = "http://live-cdn.example/sixthhd/sixthhd.m3u8";
        } else if (url.contains("seventh-channel.example/business/canli-yayin")) {
            m3u8Url = "http://live-cdn.example/seventhhd/seventhhd.m3u8";
        }
        return m3u8Url;
    }

    /**
     * Only logs the payload extra, once through the extras Bundle and once through hasExtra;
     * nothing is returned or parsed back into a PushModel.
     */
    public static void getPushData(Activity activity){
        Intent intent = activity.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if(bundle !=null){
                if(bundle.containsKey(ARGS_PUSH_DATA)){
                    Log.d("<*>DK", "jsonData1:"+bundle.get(ARGS_PUSH_DATA));

                }
            }
            if (intent.hasExtra(ARGS_PUSH_DATA)) {
                Log.d("<*>DK","jsonData2:"+intent.getExtras().get(ARGS_PUSH_DATA));
            }
        }
    }

    /**
     * Posts one notification for the model: it optionally downloads the image, picks or builds the
     * tap intent, sets up a builder for the API level and notifies. color is a colour resource id,
     * not an ARGB value, because it goes through ContextCompat.getColor.
     */
    public static void sendPush(Context context, PushModel model, Class mainActivity, int smallIcon, int largeIcon,int color,PendingIntent contentIntent){
        String imageURL = model.getImg();
        // The truncated clock value is both the PendingIntent request code and the notification
        // id, so notifications posted in different milliseconds get separate ids and do not
        // replace one another.
        int rnd = (int) System.currentTimeMillis();

        Bitmap bitmap = null;
        if (imageURL != null && !imageURL.equals("")) {
            HttpURLConnection connection = null;
            // The download runs on the calling thread and blocks it. Any failure, including
            // Android's exception for network use on the main thread, is swallowed and leaves
            // bitmap null, so the notification falls back to big text.
            try {
                URL url = new URL(imageURL);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                try {
                    bitmap = BitmapFactory.decodeStream(input);
                } finally {
                    input.close();
                }
            } catch (Exception e) {
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        // With no intent from the caller, a one-shot intent to mainActivity carries the model
        // bundle under ARGS_PUSH_DATA, and CLEAR_TOP closes any activities above an existing
        // instance of it.
        if(contentIntent == null) {
            Intent intentMain = new Intent(context, mainActivity);
            intentMain.putExtra(ARGS_PUSH_DATA, model.createBundle());
            intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentIntent = PendingIntent.getActivity(context, rnd, intentMain, PendingIntent.FLAG_ONE_SHOT);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String pushTitle = model.getAlert();
        String pushMessage = model.getMessage();
        Notification.Builder notificationBuilder = null;
        // From Android O a channel is required and its settings govern sound, so only the older
        // branch sets a sound; the large icon is likewise set only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("RenterixPush", "RenterixPush", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);

            notificationBuilder =
                    new Notification.Builder(context, "RenterixPush")
                            .setContentIntent(contentIntent)
                            .setContentTitle(pushTitle)
                            .setContentText(pushMessage)
                            .setSmallIcon(smallIcon)
                            .setAutoCancel(true)
                            .setColor(ContextCompat.getColor(context, color));
        } else {
            Bitmap largeImage = BitmapFactory.decodeResource(context.getResources(), largeIcon);
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            notificationBuilder = new Notification.Builder(context)
                            .setContentIntent(contentIntent)
                            .setContentTitle(pushTitle)
                            .setContentText(pushMessage)
                            .setSmallIcon(smallIcon)
                            .setLargeIcon(largeImage)
                            .setSound(soundUri)
                            .setAutoCancel(true);

            // setColor exists only from Lollipop, so older versions get no accent colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setColor(ContextCompat.getColor(context, color));
            }

        }
        // A downloaded image is shown as a big picture with the message as its summary; otherwise
        // the expanded view shows the full message text.
        if (bitmap != null) {
            notificationBuilder.setStyle(new Notification.BigPictureStyle().bigPicture(bitmap).setSummaryText(pushMessage));
        } else {
            notificationBuilder.setStyle(new Notification.BigTextStyle().bigText(pushMessage));
        }
        notificationManager.notify(rnd, notificationBuilder.build());
    }

}
