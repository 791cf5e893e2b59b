package com.renterix.turquazgdpr.Retrofit2;

import android.os.Handler;
import android.os.Looper;

import com.renterix.turquazapi.ApiHostInterceptor;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit instances for the consent services. Callbacks run on the main thread, since they touch
 * the dialog's views.
 */
public class ApiClient {

    public static Retrofit getClient(String baseUrl) {
        return build(baseUrl);
    }

    /**
     * For the IP check service. It answers JSON as well, so this is the same Gson client.
     */
    public static Retrofit getClientXml(String baseUrl) {
        return build(baseUrl);
    }

    private static Retrofit build(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ApiHostInterceptor())
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .build();
    }
}
