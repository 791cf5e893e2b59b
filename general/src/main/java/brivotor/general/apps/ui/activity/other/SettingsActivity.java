package brivotor.general.apps.ui.activity.other;

import android.os.Bundle;
import android.widget.RadioGroup;

import brivotor.general.apps.R;
import brivotor.general.apps.ui.activity.core.CoreToolbarActivity;
import brivotor.general.apps.util.GlobalIntent;
import brivotor.general.apps.util.Preferences;

/**
 * The settings: the dark or light theme (isDarkMode) and the way to the system's notification
 * settings. A theme change starts the app afresh in the new theme; the home screen then opens this
 * screen again (isChangeTheme).
 */
public class SettingsActivity extends CoreToolbarActivity {

    RadioGroup rgTheme;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        changeToolbarTitle(getString(R.string.ayarlar).toUpperCase());

        rgTheme = findViewById(R.id.rgTheme);
        rgTheme.check(Preferences.getBoolean(this, "isDarkMode", true) ? R.id.rbDark : R.id.rbLight);
        rgTheme.setOnCheckedChangeListener((group, checkedId) -> {
            boolean dark = checkedId == R.id.rbDark;
            if (dark != Preferences.getBoolean(this, "isDarkMode", true)) {
                Preferences.save(this, "isDarkMode", dark);
                Preferences.save(this, "isChangeTheme", true);
                GlobalIntent.openForceHome(this, true);
            }
        });

        findViewById(R.id.relLayNotifySettings).setOnClickListener(view -> GlobalIntent.openNotifySettings(this));
    }

    /**
     * The toolbar's back: to the home screen, closing the screens above it.
     */
    public void goToBackControl() {
        GlobalIntent.openForceHome(this, false);
        finish();
    }
}
