package brivotor.general.apps.ui.activity.other;

import brivotor.general.apps.ui.activity.core.CoreToolbarActivity;

public class SingleImageActivity extends CoreToolbarActivity {
    public void shareImage() {
    }

    public boolean checkShareButton() {
        return false;
    }
}
