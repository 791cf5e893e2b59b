package brivotor.general.apps.ui.activity.core;

import android.os.Bundle;
import android.view.View;

import brivotor.general.apps.R;
import brivotor.general.apps.util.Preferences;

/**
 * The custom page of a "readConfig" drawer entry: the page at the link the entry stored
 * (customPageApiLink, customPageCid), under the action bar with the page's own logo (IconTypes).
 * Opened from the drawer with "firstCall", it records the page view under customPageTitle.
 */
public class CoreCustomActivity extends CoreToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_custom_page);
        contentView = findViewById(R.id.llCustomAllContent);
        nestedScrollView = findViewById(R.id.nested_customFragment);
        prgLoading = findViewById(R.id.prgLoading);
        mLoadStatus = findViewById(R.id.loadStatus);
        mLoadStatus.setOnLoadTryAgain(this::getAllComponent);
        rlToolbarLogo.setVisibility(View.VISIBLE);

        pageUrl = Preferences.getString(this, "customPageApiLink");
        currentCategoryID = Preferences.getString(this, "customPageCid");
        getAllComponent();
        if (getIntent().getBooleanExtra("firstCall", false)) {
            sendAnalytics(Preferences.getString(this, "customPageTitle"), null, false);
        }
    }
}
