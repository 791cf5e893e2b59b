/*
 * Fetches a JSON page through RenterixApi, digs the title and HTML description out of it, and
 * hands both to the caller's listener.
 */
package com.renterix.turquazgdpr;

import android.util.Log;

import com.renterix.turquazapi.RenterixApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the privacy policy page, {"data":{"statikPage":{"Response":{"Title":..,"Description":..}}}}.
 * The listener is called on the main thread, and only on success.
 */
public class PrivacyPolicyData {

    public void getPrivacyPolicy(String url, final onPrivacyPolicyListener listener) {
        new RenterixApi(new RenterixApi.Listener() {
            @Override
            public void onSuccess(String response) throws JSONException {
                // A missing level or key throws JSONException here, before the listener is
                // reached, so a malformed reply also produces no callback.
                JSONObject page = new JSONObject(response)
                        .getJSONObject("data")
                        .getJSONObject("statikPage")
                        .getJSONObject("Response");
                listener.privacyPolicyData(page.getString("Title"), page.getString("Description"));
            }

            @Override
            public void onError(String error) {
                // Errors are only logged, so a caller must not wait for a callback that never
                // comes.
                Log.e("PrivacyPolicyData", error);
            }
        }).execute(url);
    }

    public interface onPrivacyPolicyListener {
        void privacyPolicyData(String title, String html);
    }
}
