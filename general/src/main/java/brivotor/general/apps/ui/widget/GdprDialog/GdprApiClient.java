package brivotor.general.apps.ui.widget.GdprDialog;

import android.os.Handler;
import android.os.Looper;

import brivotor.general.apps.api.ApiClient;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit instances for the consent services. Requests go through ApiClient's host rewrite (the
 * general.api.host setting); callbacks run on the main thread, since they touch the dialog's views.
 */
public class GdprApiClient {

    public static Retrofit getClient(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(ApiClient.rewrite(chain.request().url())).build()))
                .build();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
