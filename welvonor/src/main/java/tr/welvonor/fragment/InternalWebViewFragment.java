/*
 * Opens the URL passed in the arguments inside a WebView with JavaScript and DOM storage turned
 * on. A navigation whose URL exactly equals the ZTK tag from the app config closes this screen by
 * popping the back stack; every other navigation loads normally. Each time the WebView is set up,
 * an OPEN_WEBVIEW analytics event is sent with the URL and a device identifier.
 */
package tr.welvonor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.HashMap;

import tr.welvonor.ATVApp;
import tr.welvonor.R;
import tr.welvonor.activity.BaseFragment;
import tr.welvonor.event.AppBarStateEvent;
import tr.welvonor.sdk.RenterixAnalitik;
import tr.welvonor.sdk.RenterixHelper;
import tr.welvonor.sdk.RenterixParameter;

public class InternalWebViewFragment extends BaseFragment {

    @BindView(R.id.fragment_internal_webview_webview)
    WebView webView;
    private Unbinder unbind;
    /**
     * Read from the URL argument in onCreateView and loaded in onActivityCreated.
     */
    private String url;
    /**
     * The ZTK tag from the app config, or an empty string when no ZTK entry is configured;
     * navigation to this exact URL is intercepted.
     */
    private String mTag;

    public static InternalWebViewFragment newInstance() {
        return new InternalWebViewFragment();
    }

    public static String getFragmentTagString() {
        return InternalWebViewFragment.class.getSimpleName();
    }

    public InternalWebViewFragment() {
        appBarState = AppBarStateEvent.AppBarState.MENU_STREAM;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        unbind = ButterKnife.bind(this, view);
        // clearCache(false) clears the WebView's in-memory cache but leaves cached files on disk.
        webView.clearCache(false);
        url = getArguments().getString("URL");

        // Only getZTK is null-checked; the config, config model and common section are expected to
        // exist.
        if (ATVApp.getConfig().getConfigModel().getCommon().getZTK() != null) {
            mTag = ATVApp.getConfig().getConfigModel().getCommon().getZTK().getTag();
        } else {
            mTag = "";
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The settings and client are applied before loadUrl, so the first page already runs with
        // JavaScript, DOM storage and the interception in place.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String request) {
                // The configured tag URL closes this page and returns to the previous screen
                if (request.equals(mTag)) {
                    // Returns true, so the WebView does not load the tag URL itself.
                    return mOpenHomepage();

                } else {
                // The base WebViewClient returns false here, letting the WebView load the URL as
                // usual.
                return super.shouldOverrideUrlLoading(view, request);
                }
            }
        });
        webView.loadUrl(url);


        HashMap<String, String> eventParameter = new HashMap<>();
        eventParameter.put(RenterixParameter.PARAMETER_URL, url);
        eventParameter.put(RenterixParameter.PARAMETER_DEVICE, RenterixHelper.uuid(getContext()));
        // The event label is the OPEN_WEBVIEW name, a space, then the URL.
        RenterixAnalitik.sendEventName(getContext(), RenterixParameter.OPEN_WEBVIEW, RenterixParameter.OPEN_WEBVIEW + " " + url, eventParameter, true);

    }

    @Override
    public void onDestroy() {
        unbind.unbind();
        super.onDestroy();
    }

    private boolean mOpenHomepage() {
        // Pops the top back-stack entry, so this works only when the fragment was added with
        // addToBackStack; returning true consumes the navigation.
        getActivity().getSupportFragmentManager().popBackStack();
        return true;
    }

}
