/*
 * Fetches the daily newspaper list from the address stored under LIST_DAILY_NEWSPAPER and pages
 * through the papers with NewsPaperAdapter. Selecting one reveals the WebView and loads that
 * paper's url in it. back and forward move through that WebView's history. Unlike the screens that
 * use BaseFragment.load, this one subscribes itself and switches the spinner and status view on
 * its own. The request is disposed in onDestroy.
 */
package brivotor.general.apps.ui.activity.other;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import brivotor.general.apps.R;
import brivotor.general.apps.api.ApiClient;
import brivotor.general.apps.api.RestInterface;
import brivotor.general.apps.ui.activity.core.CoreToolbarActivity;
import brivotor.general.apps.ui.enums.ApiListEnums;
import brivotor.general.apps.ui.widget.NewsPaperSlider.NewsPaperAdapter.NewsPaperAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The daily newspapers (listDailyNewsPaper): their front pages side by side; a tap opens that
 * newspaper's page in the browser below the toolbar, whose arrows go back and forward in it.
 */
public class NewsPaperActivity extends CoreToolbarActivity {

    ViewPager vpPager;
    WebView webView;
    private Disposable request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_paper_main);
        vpPager = findViewById(R.id.vpPager);
        webView = findViewById(R.id.webView);
        // With a WebViewClient set, links the page follows open inside this WebView rather than
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        prgLoading = findViewById(R.id.prgLoading);
        mLoadStatus = findViewById(R.id.loadStatus);
        mLoadStatus.setOnLoadTryAgain(this::loadNewsPapers);
        loadNewsPapers();
    }

    private void loadNewsPapers() {
        // Runs again on each try-again. It shows the spinner and hides a previous error before the
        // new request.
        prgLoading.setVisibility(View.VISIBLE);
        mLoadStatus.setVisibility(View.GONE);
        request = ApiClient.getClientApi(this).create(RestInterface.class)
                .getDailyNewsPaper(ApiListEnums.LIST_DAILY_NEWSPAPER.getApi(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newsPapers -> {
                    prgLoading.setVisibility(View.GONE);
                    // The response is copied into a new ArrayList for the adapter.
                    NewsPaperAdapter adapter = new NewsPaperAdapter(this, new ArrayList<>(newsPapers));
                    adapter.setSelectedListener(url -> {
                        // The browser stays hidden until the first selection. Later selections
                        // only load another url into it.
                        webView.setVisibility(View.VISIBLE);
                        webView.loadUrl(url);
                    });
                    vpPager.setAdapter(adapter);
                }, error -> {
                    prgLoading.setVisibility(View.GONE);
                    mLoadStatus.setVisibility(View.VISIBLE);
                });
    }

    /**
     * Does nothing when there is no earlier page, and forward likewise at the newest one.
     */
    public void back() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    public void forward() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    @Override
    protected void onDestroy() {
        if (request != null) {
            request.dispose();
        }
        super.onDestroy();
    }
}
