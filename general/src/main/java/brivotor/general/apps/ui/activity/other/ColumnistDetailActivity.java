/*
 * Loads one columnist article and shows it over the whole content view through
 * ColumnistFragment.showArticle, then reports it with sendAnalytics. The load status's try-again
 * repeats the same request. The subscription is kept in request so onDestroy can end it.
 */
package brivotor.general.apps.ui.activity.other;

import android.os.Bundle;

import brivotor.general.apps.R;
import brivotor.general.apps.api.ApiClient;
import brivotor.general.apps.api.RestInterface;
import brivotor.general.apps.ui.activity.core.CoreToolbarActivity;
import brivotor.general.apps.ui.fragment.BaseFragment;
import brivotor.general.apps.ui.fragment.ColumnistFragment;
import io.reactivex.disposables.Disposable;

/**
 * A columnist's article ("api" + "id"). The action bar is hidden for this screen, so it has its
 * own back button.
 */
public class ColumnistDetailActivity extends CoreToolbarActivity {
    private Disposable request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.columnist_detail_main);
        findViewById(R.id.imgBack2).setOnClickListener(v -> finish());
        prgLoading = findViewById(R.id.prgLoading);
        mLoadStatus = findViewById(R.id.loadStatus);
        mLoadStatus.setOnLoadTryAgain(this::loadArticle);
        loadArticle();
    }

    private void loadArticle() {
        // The address is plain string concatenation: "api" of "x/articles/" and "id" of "42" ask
        // for "x/articles/42". A missing extra becomes the text "null" in it. BaseFragment.load
        // gets the spinner and status view with the callback and returns the Disposable kept here.
        request = BaseFragment.load(ApiClient.getClientApi(this).create(RestInterface.class)
                        .getArticle(getIntent().getStringExtra("api") + getIntent().getStringExtra("id")),
                prgLoading, mLoadStatus, article -> {
                    ColumnistFragment.showArticle(findViewById(android.R.id.content), article);
                    sendAnalytics(article.getTitle(), article, true);
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the callback, which touches this screen's views, from running once the
        // screen is gone.
        if (request != null) {
            request.dispose();
        }
        super.onDestroy();
    }
}
