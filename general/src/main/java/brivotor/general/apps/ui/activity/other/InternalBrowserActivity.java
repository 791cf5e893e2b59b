package brivotor.general.apps.ui.activity.other;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import brivotor.general.apps.R;
import brivotor.general.apps.ui.activity.core.CoreToolbarActivity;

/**
 * The in-app browser: shows the page of the "url" extra (contact us, static pages, links) and
 * follows its links in place; the toolbar arrows go back and forward in its history.
 */
public class InternalBrowserActivity extends CoreToolbarActivity {

    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.internal_browser_main);
        prgLoading = findViewById(R.id.prgLoading);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                prgLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                prgLoading.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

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
}
