/*
 * Logs the new Firebase instance ID token each time it is refreshed; the token is neither stored
 * nor sent anywhere from here.
 */
package com.renterix.turquazpush;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class RenterixFIIS  extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("<*>DK","token:"+refreshedToken);
    }
}
