/*
 * Wraps an HTML snippet in a WebView that spans the full screen width, with its height taken from
 * the given ratio. Every link the page tries to open is handed to the Listener instead of being
 * loaded.
 */
package sabah.tr.turquazview;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class RenterixSpecialIframe extends LinearLayout {

    private WebView specialWebView;

    /**
     * Receives the URL of each link the embedded page tries to open.
     */
    public interface Listener {

        void onClick(String s);

    }

    public RenterixSpecialIframe(Context context, String iframe, float value, float value2, final Listener listener) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout inflate = (LinearLayout) inflater.inflate ( R.layout.renterix_special_iframe, this, true);

        specialWebView = (WebView) inflate.findViewById(R.id.specialWebView);

        specialWebView.getSettings().setJavaScriptEnabled(true);
        // Genişlik ekran genişliği, yükseklik verilen orana göre hesaplanır
        WindowManager manager  = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        float imageWidth = point.x;
        int imageHeight = point.y;

        // Height is the width scaled by value2 / value. On a 1080-pixel-wide screen with value 16
        // and value2 9 it is 9 / 16 * 1080 = 607.5, cast down to 607.
        LayoutParams layoutParams = new LayoutParams((int) imageWidth, (int) (value2 / value * imageWidth));
        specialWebView.setLayoutParams(layoutParams);
        specialWebView.loadDataWithBaseURL(null, iframe, "text/html", null, null);

        specialWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.d("<*>DK",url);
                listener.onClick(url);
                // Returning true stops the WebView from loading the URL itself, so the page stays
                // where it is and only the listener reacts.
                return true;

            }

        });
    }
}
