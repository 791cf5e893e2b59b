package brivotor.general.apps.ui.activity.other;

import brivotor.general.apps.ui.activity.core.CoreToolbarActivity;
import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;

public class SliderPagesActivity extends CoreToolbarActivity {
    public Article currArticle;
}
