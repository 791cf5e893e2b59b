package brivotor.general.apps.ui.activity.other;

import brivotor.general.apps.ui.activity.core.CoreToolbarActivity;

public class SavedNewsActivity extends CoreToolbarActivity {
}
