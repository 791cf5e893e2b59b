package brivotor.general.apps.application;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;

import brivotor.general.apps.ui.enums.SettingsTypes;
import brivotor.general.apps.util.GlobalMethods;
import brivotor.general.apps.util.Preferences;

/**
 * The Application. The splash (CoreSplashActivity) loads the config, CoreHomeActivity shows it.
 */
public class CoreApp extends Application {
    private static CoreApp instance;

    /** The bus the player parts (notification, media session) post their events on. */
    public static EventBus bus = EventBus.getDefault();

    public static CoreApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Checks run as each main screen starts: keeps the screen width that the page layouts size
     * their images by.
     */
    public void generalControls() {
        Preferences.save(this, SettingsTypes.SCREEN_WIDTH.getType(), GlobalMethods.getScreenWidth(this));
    }
}
