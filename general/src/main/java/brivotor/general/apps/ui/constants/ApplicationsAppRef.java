/*
 * Maps a package name, through AllFlavors, to a reference: "atv-android" for ATV, "aspor-android"
 * for ASPOR, "android" for every other flavor.
 */
package brivotor.general.apps.ui.constants;

import brivotor.general.apps.ui.enums.AllFlavors;

/**
 * The app reference each flavor reports (contact-us page).
 */
public class ApplicationsAppRef {
    public static String getAppRef(String packageName) {
        switch (AllFlavors.fromPackageName(packageName)) {
            case ATV:
                return "atv-android";
            case ASPOR:
                return "aspor-android";
            default:
                return "android";
        }
    }
}
