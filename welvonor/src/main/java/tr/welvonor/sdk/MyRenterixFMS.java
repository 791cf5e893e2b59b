package tr.welvonor.sdk;

import android.util.Log;

import com.renterix.turquazpush.PushModel;
import com.renterix.turquazpush.RenterixFMS;
import com.renterix.turquazpush.RenterixPushHelper;

import tr.welvonor.R;
import tr.welvonor.activity.SplashActivity;

/**
 * Push mesajlarını alan sınıf
 */
public class MyRenterixFMS extends RenterixFMS {

    /**
     * Each incoming push is passed to RenterixPushHelper.sendPush, with SplashActivity as the
     * activity class and the app's icons and orange color.
     */
    @Override
    public void push(PushModel model) {

        Log.d("<*>DK2", "pushTitle : " + model.getAlert());

        RenterixPushHelper.sendPush(
                getApplicationContext(),
                model,
                SplashActivity.class,
                R.mipmap.ic_launcher,
                R.mipmap.ic_system,
                R.color.atv_orange,
                null
        );


    }
}
