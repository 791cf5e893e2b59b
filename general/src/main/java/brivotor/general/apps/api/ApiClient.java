package brivotor.general.apps.api;

import android.content.Context;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit client. The calls name their full URL; the system property
 * {@value #API_HOST_PROPERTY} (e.g. http://127.0.0.1:8080) sends every request to that host,
 * keeping path and query, and without it requests go out as written.
 */
public class ApiClient {
    public static final String API_HOST_PROPERTY = "general.api.host";
    private static final String BASE_URL = "https://api.newsportal.example/";
    private static Retrofit retrofit;

    public static synchronized Retrofit getClientApi(Context context) {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(rewrite(chain.request().url())).build()))
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static HttpUrl rewrite(HttpUrl url) {
        String host = System.getProperty(API_HOST_PROPERTY);
        HttpUrl target = host == null ? null : HttpUrl.parse(host);
        if (target == null) {
            return url;
        }
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }
}
