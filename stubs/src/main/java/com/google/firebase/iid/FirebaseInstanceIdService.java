// Stand-in for firebase-iid's FirebaseInstanceIdService (not served by any registry): only the members this project calls.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started with the token-refresh intent (com.google.firebase.INSTANCE_ID_EVENT); calls
 * onTokenRefresh and stops.
 */
public abstract class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
