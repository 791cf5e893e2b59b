/*
 * Reads the stored reminders from a JSON string in the preferences once, at construction. New
 * reminders are appended, and the whole list is written back after each add.
 */
package brivotor.general.apps.cache;

import android.content.Context;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import brivotor.general.apps.ui.model.generic.dialog.AlarmModel;
import brivotor.general.apps.util.Preferences;

/**
 * The reminders the user set, in the order they were set, kept as JSON in the preferences.
 */
public class SettedAlarmCache {
    private static final String KEY = "settedAlarm";

    private final Context context;
    private final List<AlarmModel> list;

    public SettedAlarmCache(Context context) {
        this.context = context;
        List<AlarmModel> stored = new Gson().fromJson(Preferences.getString(context, KEY), new TypeToken<ArrayList<AlarmModel>>() {
        }.getType());
        // A null from Gson, when nothing usable is stored, starts an empty list.
        list = stored != null ? stored : new ArrayList<>();
    }

    public int getSize() {
        return list.size();
    }

    public AlarmModel getLastItem() {
        // On an empty list this is get(-1), which throws, so getSize must be above zero first.
        return list.get(list.size() - 1);
    }

    public void add(AlarmModel alarmModel) {
        list.add(alarmModel);
        Preferences.save(context, KEY, new Gson().toJson(list));
    }
}
