package brivotor.general.apps.ui.widget.Podcast.ui;

import brivotor.general.apps.ui.activity.core.CoreToolbarActivity;

public class PodcastMainActivity extends CoreToolbarActivity {
}
