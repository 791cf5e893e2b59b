package brivotor.general.apps.ui.activity.other;

import brivotor.general.apps.ui.activity.core.CoreToolbarActivity;
import brivotor.general.apps.ui.model.apimodel.VideoDetail.VideoDetailModel;

public class VideoDetailActivity extends CoreToolbarActivity {
    public VideoDetailModel mCurrentVideoModel;
}
