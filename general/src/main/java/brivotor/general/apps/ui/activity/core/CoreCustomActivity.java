package brivotor.general.apps.ui.activity.core;

public class CoreCustomActivity extends CoreToolbarActivity {
}
