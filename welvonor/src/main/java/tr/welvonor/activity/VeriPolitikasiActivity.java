/*
 * Shows a static page whose address comes from the "url" intent extra. RenterixApi fetches the
 * address, and on success the JSON path data.statikPage.Response supplies a Title for the action
 * bar and a Description rendered as HTML in the web view. A parse exception or an onError call
 * leaves the page blank.
 */
package tr.welvonor.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.renterix.turquazapi.RenterixApi;

import org.json.JSONObject;

import tr.welvonor.R;

public class VeriPolitikasiActivity extends AppCompatActivity {

    private WebView webViewVeriPolitikasi;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_veri_politikasi);

        String url = getIntent().getExtras().getString("url");
        webViewVeriPolitikasi = (WebView) findViewById(R.id.webViewVeriPolitikasi);

        RenterixApi renterixApi = new RenterixApi(new RenterixApi.Listener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject resultData = new JSONObject(result);
                    JSONObject data = resultData.getJSONObject("data");
                    JSONObject statikPage = data.getJSONObject("statikPage");
                    JSONObject Response = statikPage.getJSONObject("Response");

                    final String title = Response.getString("Title").toString();
                    final String description = Response.getString("Description").toString();

                    // Description holds HTML text, so it is loaded as data with MIME type
                    // text/html and UTF-8 encoding rather than as an address, with no base URL.
                    webViewVeriPolitikasi.loadDataWithBaseURL(null, description,
                            "text/html", "utf-8", null);

                    // The title is set after the HTML load, so an exception here still leaves the
                    // page content displayed.
                    getSupportActionBar().setTitle(title);
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(String result) {

            }
        });
        renterixApi.execute(url);

    }
}
