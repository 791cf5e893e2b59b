/*
 * Receives Firebase messages and parses only data-only ones, those without a notification payload,
 * into a PushModel. push then just logs the alert title and posts no notification.
 */
package com.renterix.turquazpush;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class RenterixFMS extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getNotification() == null) {
            Log.d("<*>DK", "remoteMessage:" + remoteMessage.getData().toString());
            PushModel model = new PushModel().parse(remoteMessage);
            push(model);
        }
    }

    public void push(PushModel pushModel) {
        Log.d("<*>DK", "pushTitle : " + pushModel.getAlert());
    }

}
