package brivotor.general.apps.ui.constants;

import android.content.Context;

import brivotor.general.apps.R;
import brivotor.general.apps.ui.enums.AllFlavors;

/**
 * The logo the bars show: the flavor's own, or the icon a custom page set until resetIcons.
 */
public class IconTypes {
    private static int customIcon = 0;

    public static int getIcon(String packageName) {
        if (customIcon != 0) {
            return customIcon;
        }
        return AllFlavors.fromPackageName(packageName) == AllFlavors.ASPOR ? R.drawable.aspor_logo_mini : R.drawable.atv_logo_mini;
    }

    public static void setIcon(Context context, String packageName, String title, int icon) {
        customIcon = icon;
    }

    public static void resetIcons() {
        customIcon = 0;
    }
}
