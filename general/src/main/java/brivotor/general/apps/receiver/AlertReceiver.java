/*
 * Reads the alarm's id, title and time from the broadcast's extras and builds a tap target that
 * restarts the home screen in a fresh task, carrying the alarmType extra. It then posts the
 * notification under the same id.
 */
package brivotor.general.apps.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import brivotor.general.apps.R;
import brivotor.general.apps.ui.activity.core.CoreHomeActivity;
import brivotor.general.apps.ui.activity.core.CoreNewBaseActivity;
import brivotor.general.apps.util.DateUtils;

/**
 * A programme reminder set in AlarmDialog goes off: posts its notification (the programme's title
 * and start time), whose tap opens the home screen and from there the live stream.
 */
public class AlertReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The id keys both the PendingIntent request code and the notification, so different
        // alarms keep separate notifications and tap targets. A missing extra gives 0.
        int alarmId = intent.getIntExtra("alarmId", 0);

        Intent home = new Intent(context, CoreHomeActivity.class);
        home.putExtra("alarmType", "Canlı Yayın");
        // NEW_TASK is needed to start an activity from a receiver's context. CLEAR_TASK drops
        // whatever of the app was open, so the home screen starts alone.
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_IMMUTABLE exists only from API 23, so older devices get UPDATE_CURRENT alone.
        // UPDATE_CURRENT makes an existing intent with the same request code take these new
        // extras.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent contentIntent = PendingIntent.getActivity(context, alarmId, home, flags);

        // From Android 8 on, the channel must already exist, and
        // CoreNewBaseActivity.checkNotification creates it; a notification posted to a missing
        // channel is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CoreNewBaseActivity.NOTIFICATION_CHANNEL)
                .setSmallIcon(R.drawable.alarm_icon)
                .setContentTitle(intent.getStringExtra("alarmTitle"))
                .setContentText(context.getString(R.string.canli_yayin) + " " + DateUtils.getHHmm3(context, intent.getStringExtra("alarmTime")))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(alarmId, builder.build());
    }
}
