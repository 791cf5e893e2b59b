package brivotor.general.apps.application;

import android.app.Application;

import com.useinsider.insider.Insider;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import brivotor.general.apps.ui.enums.SettingsTypes;
import brivotor.general.apps.ui.widget.Podcast.event.SelectStationEvent;
import brivotor.general.apps.ui.widget.Podcast.util.RadioDatabase;
import brivotor.general.apps.ui.widget.Podcast.util.Station;
import brivotor.general.apps.util.GlobalMethods;
import brivotor.general.apps.util.Preferences;

/**
 * The Application. The splash (CoreSplashActivity) loads the config, CoreHomeActivity shows it.
 */
public class CoreApp extends Application {
    private static CoreApp instance;

    /** The bus the player parts (notification, media session) post their events on. */
    public static EventBus bus = EventBus.getDefault();

    /** The podcast player's stations and the selected one. */
    public static RadioDatabase sDatabase = new RadioDatabase();

    public static CoreApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A push opened before the home screen runs is kept for it: CoreHomeActivity.init opens the
        // stored value once, then registers its own callback in place of this one.
        Insider.Instance.registerInsiderCallback((object, type) -> {
            if (type == Insider.CallbackType.NOTIFICATION_OPEN && object.optJSONObject("data") != null) {
                Preferences.save(this, "insiderPushValue", object.optJSONObject("data").optString("pushKey"));
            }
        });
    }

    /**
     * Checks run as each main screen starts: keeps the screen width that the page layouts size
     * their images by.
     */
    public void generalControls() {
        Preferences.save(this, SettingsTypes.SCREEN_WIDTH.getType(), GlobalMethods.getScreenWidth(this));
    }

    /**
     * Asks the player for the next (or previous) station after the selected one, wrapping around
     * the list; nothing when no station of the list is selected.
     */
    public static void changeRadio(boolean next) {
        List<Station> stations = sDatabase.stations;
        int index = -1;
        for (int i = 0; sDatabase.selectedStation != null && i < stations.size(); i++) {
            if (stations.get(i).id.equals(sDatabase.selectedStation.id)) {
                index = i;
            }
        }
        if (index < 0) {
            return;
        }
        int size = stations.size();
        bus.post(new SelectStationEvent(stations.get((index + (next ? 1 : size - 1)) % size)));
    }
}
