/*
 * Shows the web page at the "url" argument as a slider page, using a WebView built in code instead
 * of an inflated layout.
 */
package brivotor.general.apps.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A web page of the slider: "url" in a WebView whose links open in place.
 */
public class InternalBrowserFragment extends BaseFragment {

    public static InternalBrowserFragment newInstance(Bundle bundle) {
        InternalBrowserFragment fragment = new InternalBrowserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        // With a plain WebViewClient set, tapped links load in this same WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }
}
