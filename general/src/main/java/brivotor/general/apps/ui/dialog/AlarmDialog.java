/*
 * Shows a non-cancelable dialog for an AlarmModel and, on confirmation, schedules an exact wake-up
 * broadcast to AlertReceiver 15 minutes before the model's time. Callers chain setAlarmModel and
 * setOnAlarmDialog, then call showDialog, which reads the model, so the model must be set first.
 * Confirming assigns the next alarm id from the alarm cache, stores the model there, schedules the
 * alarm and reports back through the listener. The static cancelAlarm rebuilds a matching
 * PendingIntent from the same id to remove a scheduled alarm.
 */
package brivotor.general.apps.ui.dialog;

import static android.app.PendingIntent.FLAG_UPDATE_CURRENT;
import static android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static java.util.Calendar.MINUTE;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import brivotor.general.apps.R;
import brivotor.general.apps.cache.SettedAlarmCache;
import brivotor.general.apps.receiver.AlertReceiver;
import brivotor.general.apps.ui.enums.AllFlavors;
import brivotor.general.apps.ui.model.generic.dialog.AlarmModel;
import brivotor.general.apps.util.DateUtils;
import brivotor.general.apps.util.GlobalMethods;

public class AlarmDialog extends Dialog {

    /**
     * Optional listener; each call to it is null-checked, so the dialog still works without one.
     */
    private onAlarmDialog onAlarmDialog;

    /**
     * Only the single-argument constructor sets this, and showDialog calls show() only when it is
     * non-null and not finishing.
     */
    private Activity mActivity;

    /**
     * Must be set through setAlarmModel before showDialog, which dereferences it without a check.
     */
    private AlarmModel alarmModel;

    public AlarmDialog(@NonNull Context context) {
        super(context);
        // Throws ClassCastException if the context is not an Activity.
        mActivity = (Activity) context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected AlarmDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public AlarmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void showDialog() {
        setContentView(R.layout.alarm_dialog);
        getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
        setCancelable(false);

        ((TextView) findViewById(R.id.tvAlarmDialogTitle)).setText(alarmModel.getTitle().toUpperCase());
        ((TextView) findViewById(R.id.tvAlarmDialogBody)).setText(DateUtils.getHHmm3(getContext(), alarmModel.getTime()));

        TextView tvCancelAlarm = findViewById(R.id.tvCancelAlarm);
        TextView tvSetAlarm = findViewById(R.id.tvSetAlarm);

        // Cancel only dismisses and notifies the listener; it does not touch AlarmManager or the
        // alarm cache.
        tvCancelAlarm.setOnClickListener(v -> {
            dismiss();
            if (onAlarmDialog != null) {
                onAlarmDialog.cancelAlarm(alarmModel);
            }
        });

        tvSetAlarm.setOnClickListener(v -> {
            // The parse locale is English for the ANEWS flavor and Turkish otherwise; the pattern
            // expects times such as 2024-05-01T10:05:00.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale((GlobalMethods.getCurrentFlavor(getContext()) == AllFlavors.ANEWS) ? "en" : "tr"));
            try {
                Date alarmDate = sdf.parse(alarmModel.getTime());
                Calendar alarmCalendar = Calendar.getInstance();
                alarmCalendar.setTime(alarmDate);

                // The alarm goes off 15 minutes before the given time
                alarmCalendar.set(MINUTE, alarmCalendar.get(MINUTE) - 15);
                // Calendar is lenient, so subtracting 15 from 10:05 gives 09:50 rather than a
                // negative minute. If the result is already past, only a toast is shown and the
                // dialog stays open.
                if (alarmCalendar.before(Calendar.getInstance())) {
                    Toast.makeText(getContext(), "Şu Andan Öncesine Alarm Kurulamaz", Toast.LENGTH_SHORT).show();
                } else {
                    setAlarm(alarmCalendar);
                }

            } catch (ParseException e) {
                // A time that does not match the pattern is reported with a toast, and no alarm is
                // scheduled.
                e.printStackTrace();
                Toast.makeText(getContext(), "Alarm Kurulurken Hata Oluştu", Toast.LENGTH_SHORT).show();
            }
        });

        ImageView imvAlarmImage = findViewById(R.id.imvAlarmImage);

        try {
            // Without an image URL the image view is hidden, so the dialog shows only the text.
            if (alarmModel.getImgSec() != null && !alarmModel.getImgSec().equals("")) {
                Glide.with(mActivity).load(alarmModel.getImgSec()).into(imvAlarmImage);
            } else {
                imvAlarmImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != mActivity && !mActivity.isFinishing() && !isShowing()) {
            show();
        }
    }

    private void setAlarm(Calendar alarmCalendar) {

        SettedAlarmCache settedAlarmCache = GlobalMethods.getSettedAlarm(getContext());
        // The new id is one more than the id of the cache's last item, for example 7 gives 8, and
        // is 1 when the cache is empty. This id is also the PendingIntent request code.
        alarmModel.setAlarmId(settedAlarmCache.getSize() == 0 ? 1 : settedAlarmCache.getLastItem().getAlarmId() + 1);

        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);

        Bundle extras = new Bundle();
        extras.putInt("alarmId", alarmModel.getAlarmId());
        extras.putString("alarmTitle", alarmModel.getTitle());
        extras.putString("alarmTime", alarmModel.getTime());
        extras.putString("alarmImage", alarmModel.getImgSec());

        if (alarmManager != null) {

            // Exact alarms need no check below Android 12 (S); from S on, if the app cannot
            // schedule them, the system settings screen is opened instead, and the dialog stays
            // open with nothing cached or scheduled.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {

                // The model is cached before scheduling, so the next confirmation gets a new id.
                settedAlarmCache.add(alarmModel);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), getPendingIntent(extras, alarmModel.getAlarmId()));

                dismiss();

                if (onAlarmDialog != null) {
                    onAlarmDialog.setAlarm(alarmModel);
                }
            } else {
                Intent intent = new Intent(ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                getContext().startActivity(intent);
            }
        }
    }

    /**
     * requestCode must be the alarmId used at scheduling. PendingIntent matching ignores extras,
     * so an Intent to the same receiver with the same request code finds the scheduled alarm.
     */
    public static void cancelAlarm(Context context, int requestCode) {

        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent myIntent = new Intent(context, AlertReceiver.class);

        PendingIntent pendingIntent;
        // From Android 12 (S) on, a mutability flag is required, so FLAG_IMMUTABLE is added to
        // match how the alarm was created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, requestCode, myIntent, FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, requestCode, myIntent, FLAG_UPDATE_CURRENT);
        }
        manager.cancel(pendingIntent);
    }

    private PendingIntent getPendingIntent(Bundle extras, int requestCode) {
        Intent intent = new Intent(getContext(), AlertReceiver.class);
        // The receiver reads the alarm's id, title, time and image from these extras when the
        // alarm fires.
        intent.putExtras(extras);

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // FLAG_UPDATE_CURRENT swaps in the new extras if a PendingIntent with this request
            // code already exists.
            pendingIntent = PendingIntent.getBroadcast(getContext(), requestCode, intent, FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(getContext(), requestCode, intent, FLAG_UPDATE_CURRENT);
        }

        return pendingIntent;
    }

    /**
     * Returns this so it can be chained with setOnAlarmDialog and showDialog.
     */
    public AlarmDialog setAlarmModel(AlarmModel alarmModel) {
        this.alarmModel = alarmModel;
        return this;
    }

    public AlarmDialog setOnAlarmDialog(AlarmDialog.onAlarmDialog onAlarmDialog) {
        this.onAlarmDialog = onAlarmDialog;
        return this;
    }

    /**
     * setAlarm is called after the alarm is scheduled and the dialog dismissed; cancelAlarm is
     * called after the dialog is dismissed by the cancel button.
     */
    public interface onAlarmDialog {
        void setAlarm(AlarmModel alarmModel);

        void cancelAlarm(AlarmModel alarmModel);
    }
}
