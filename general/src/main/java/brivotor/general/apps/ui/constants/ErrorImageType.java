package brivotor.general.apps.ui.constants;

import android.content.Context;

import brivotor.general.apps.R;
import brivotor.general.apps.ui.enums.AllFlavors;

/**
 * The image a flavor shows in place of one that can't be loaded.
 */
public class ErrorImageType {
    public static int getIcon(String packageName, Context context) {
        return AllFlavors.fromPackageName(packageName) == AllFlavors.ASPOR ? R.drawable.no_image_aspor : R.drawable.dummy_image_atv;
    }
}
