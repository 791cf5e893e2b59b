/*
 * Fetches the privacy policy page asynchronously with Retrofit and passes its title and HTML body
 * to a listener. A failed request, a non-2xx reply and an empty body are only logged, so callers
 * must not wait for a callback that may never come.
 */
package brivotor.general.apps.ui.widget.GdprDialog;

import android.util.Log;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the privacy policy page, {"data":{"statikPage":{"Response":{"Title":..,"Description":..}}}}.
 * The listener is called on the main thread, and only on success.
 */
public class PrivacyPolicyData {

    public void getPrivacyPolicy(String url, final onPrivacyPolicyListener listener) {
        // Builds a client on the fixed base URL, and passes the caller's url through @Url so an
        // absolute address replaces that base. The call is queued, so the method returns at once.
        GdprApiClient.getClient("https://api.gdpr-service.example").create(RestInterface.class).getPrivacyPolicy(url).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Stops at a non-2xx status or an empty body after logging the HTTP code, without
                // calling the listener.
                if (!response.isSuccessful() || response.body() == null) {
                    Log.e("PrivacyPolicyData", "HTTP " + response.code());
                    return;
                }
                // Walks data, then statikPage, then Response, following the structure given in the
                // class comment.
                JsonObject page = response.body()
                        .getAsJsonObject("data")
                        .getAsJsonObject("statikPage")
                        .getAsJsonObject("Response");
                // Passes Description through as HTML text, unchanged, for the listener to render.
                listener.privacyPolicyData(page.get("Title").getAsString(), page.get("Description").getAsString());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Logs a network or parse failure, and the listener is not called.
                Log.e("PrivacyPolicyData", String.valueOf(t));
            }
        });
    }

    public interface onPrivacyPolicyListener {
        void privacyPolicyData(String title, String html);
    }
}
