package brivotor.general.apps.ui.widget.GdprDialog;

import android.content.Context;

public class GdprPreferences {
    public static boolean getAppHedefleme(Context context) {
        return false;
    }
}
