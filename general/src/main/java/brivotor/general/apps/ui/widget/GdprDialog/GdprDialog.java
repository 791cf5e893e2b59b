package brivotor.general.apps.ui.widget.GdprDialog;

import android.content.Context;

public class GdprDialog {
    public GdprDialog(Context context, String apiId, String privacyUrl, String title, int gdprVersion, int kvkkVersion, boolean gdpr, boolean kvkk, boolean editMode) {
    }

    public void create() {
    }

    public boolean isShowing() {
        return false;
    }
}
