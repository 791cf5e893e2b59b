package brivotor.general.apps.ui.activity.other;

import brivotor.general.apps.ui.activity.core.CoreToolbarActivity;

public class NewsPaperActivity extends CoreToolbarActivity {
    public void back() {
    }

    public void forward() {
    }
}
