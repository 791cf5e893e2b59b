package com.renterix.turquazwebview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class RenterixWebViewActivity extends AppCompatActivity {

    private String url = "";
    private String domain = "";
    private String otherAppBundle = "";

    /**
     * The three extra keys must match the ones onCreate reads back, so renaming one here means
     * renaming it there too.
     */
    public static void open(Activity activity, String url, String domain, String otherAppBundle) {
        Intent intent = new Intent(activity, RenterixWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("domain", domain);
        intent.putExtra("otherAppBundle", otherAppBundle);
        activity.startActivity(intent);

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renterix_web_view);

        // Expects the intent to carry the extras that open adds; getExtras returns null for an
        // intent started without any.
        url = getIntent().getExtras().getString("url");
        domain = getIntent().getExtras().getString("domain");
        otherAppBundle = getIntent().getExtras().getString("otherAppBundle");

        RenterixWebViewActivityFragment fragment = new RenterixWebViewActivityFragment();

        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("domain", domain);
        args.putString("otherAppBundle", otherAppBundle);
        fragment.setArguments(args);

        // On recreation the fragment manager restores the earlier fragment with its saved
        // arguments, so adding again would stack a second fragment in the same container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutContain, fragment).commit();
        }

    }

    /**
     * Holds the WebView and toolbar buttons, and acts as the click listener for all four buttons.
     */
    public static class RenterixWebViewActivityFragment extends Fragment implements View.OnClickListener {

        private String url;
        private String domain;
        private String otherAppBundle;
        private Activity activity;
        private WebView webView;
        private ProgressBar progressBar;

        private MyWebViewClient myWebViewClient;

        private ImageView imageBack;
        private ImageView imageHome;
        private ImageView imageRefresh;
        private ImageView imageClose;

        /**
         * The framework recreates fragments through this no-argument constructor, which is why
         * every input arrives through getArguments instead.
         */
        public RenterixWebViewActivityFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.fragment_renterix_web_view, container, false);

            // Kept so the buttons can finish the host activity and the client can start other
            // activities from it.
            activity = getActivity();

            url = getArguments().getString("url");
            domain = getArguments().getString("domain");
            otherAppBundle = getArguments().getString("otherAppBundle");

            imageBack = (ImageView) root.findViewById(R.id.imageBack);
            imageBack.setOnClickListener(this);

            imageHome = (ImageView) root.findViewById(R.id.imageHome);
            imageHome.setOnClickListener(this);

            imageRefresh = (ImageView) root.findViewById(R.id.imageRefresh);
            imageRefresh.setOnClickListener(this);

            imageClose = (ImageView) root.findViewById(R.id.imageClose);
            imageClose.setOnClickListener(this);

            progressBar = (ProgressBar) root.findViewById(R.id.progressBar);

            // The client gets the same progress bar, domain and package values, so it can hide the
            // bar and decide which urls end the session.
            myWebViewClient = new MyWebViewClient(activity, progressBar, domain, otherAppBundle);
            webView = (WebView) root.findViewById(R.id.webview);
            webView.setWebViewClient(myWebViewClient);
            webView.getSettings().setJavaScriptEnabled(true);

            // The same url is loaded again by the home button.
            webView.loadUrl(url);

            return root;
        }

        /**
         * Steps back through the WebView's history, and closes the screen only when there is no
         * earlier page.
         */
        private void goBack() {

            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                activity.finish();
            }

        }

        private void homeClick() {
            // Loads the starting url as a new navigation rather than stepping back, so it adds a
            // history entry.
            webView.loadUrl(url);
        }

        private void refreshClick() {
            webView.reload();
        }

        private void close() {
            activity.finish();
        }

        @Override
        public void onClick(View v) {

            int id = v.getId();
            if (id == R.id.imageBack) {
                goBack();
            } else if (id == R.id.imageHome) {
                homeClick();
            } else if (id == R.id.imageRefresh) {
                refreshClick();
            } else if (id == R.id.imageClose) {
                close();
            }
        }
    }

    private static class MyWebViewClient extends WebViewClient {

        private String domain;
        private String otherAppBundle;
        private Activity activity;
        private ProgressBar progressBar;

        public MyWebViewClient(Activity activity, ProgressBar progressBar, String domain, String otherAppBundle) {

            this.progressBar = progressBar;
            this.domain = domain;
            this.activity = activity;
            this.otherAppBundle = otherAppBundle;

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("<*>DK", "shouldOverrideUrlLoading :" + url);

            if (url.equals(domain) ||
                    url.equals(domain + "/") ||
                    url.equals("/") ||
                    url.equals("tmg://close")) {

                // The value "none" means close this screen; any other value is treated as a
                // package name to open.
                if (otherAppBundle.equals("none")) {
                    activity.finish();
                } else {
                    startOtherApp(activity, otherAppBundle);
                }
                return true;

            } else if (url.toString().contains("mailto:")) {
                Intent email = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse(url));
                try {
                    activity.startActivity(email);
                } catch (ActivityNotFoundException anfe) {
                    Log.d("<*>DK", "No app to handle mail link");
                }
                return true;
            } else {
                // false lets the WebView load the url itself.
                return false;
            }
        }


        /**
         * Returns true only when an active network exists and is connected or connecting.
         */
        private boolean isOnline(Context context) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after each page load completes, and hides the bar.
            progressBar.setVisibility(View.GONE);
        }

        private void startOtherApp(Activity activity, String otherAppBundle) {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity.
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(otherAppBundle);
            if (intent != null) {
                // We found the activity now start the activity
                activity.startActivity(intent);
            } else {
                // Not installed: open its store page
                try {
                    // Tries the store app's market scheme first; if no app handles it, the catch
                    // opens the same package's store page over https.
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + otherAppBundle));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + otherAppBundle));
                    activity.startActivity(intent);
                }
            }
        }
    }

    // callback for errors loading the web page
    private interface WebStatusListener {
        /**
         * Declared private inside the activity, so only this class can implement it.
         */
        void errorLoadingUrl(String PostID, String error);
    }

}
