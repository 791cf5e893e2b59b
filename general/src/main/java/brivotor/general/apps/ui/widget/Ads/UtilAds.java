package brivotor.general.apps.ui.widget.Ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class UtilAds {
    public UtilAds(Activity activity) {
    }

    public UtilAds setParentView(ViewGroup parentView) {
        return this;
    }

    public UtilAds setStickyView(FrameLayout stickyView) {
        return this;
    }

    public void destroyAds(boolean isActivity) {
    }
}
