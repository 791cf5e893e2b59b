package com.renterix.turquazapi;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a URL as text with a GET off the main thread and hands the body to the listener on the
 * main thread. A failed request, a non-2xx reply, or a JSONException thrown by onSuccess all end
 * in onError. Each call to execute sends one request.
 */
public class RenterixApi {

    // One client for all calls, so connections and threads are shared.
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new ApiHostInterceptor())
            .build();

    private Listener listener;

    public RenterixApi(Listener listener) {
        this.listener = listener;
    }

    public void execute(String url) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(null, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        deliver(body, null);
                    } else {
                        deliver(null, response.code() + " " + response.message());
                    }
                } catch (IOException e) {
                    deliver(null, e.toString());
                }
            }
        });
    }

    /**
     * Posts the result to the main thread. Exactly one of response and error is non-null.
     */
    private void deliver(final String response, final String error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response == null) {
                    listener.onError(error);
                    return;
                }
                try {
                    listener.onSuccess(response);
                } catch (JSONException e) {
                    listener.onError(e.toString());
                }
            }
        });
    }

    public interface Listener {
        void onSuccess(String response) throws JSONException;

        void onError(String error);
    }
}
