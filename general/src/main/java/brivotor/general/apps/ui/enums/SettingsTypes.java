package brivotor.general.apps.ui.enums;

/**
 * Device settings kept in the preferences under their type.
 */
public enum SettingsTypes {
    SCREEN_WIDTH("screenWidth");

    private final String type;

    SettingsTypes(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
