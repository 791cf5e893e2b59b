/*
 * Builds a Retrofit client whose requests first pass an inline interceptor that appends app and
 * device query parameters, and then ApiHostInterceptor. Replies are converted as raw strings or
 * Gson-parsed JSON, with callbacks delivered on the main thread. LoggingInterceptor and
 * bodyToString are a separate debug aid that prints each request, its timing and the response
 * body.
 */
package tr.welvonor.exchange;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renterix.turquazapi.ApiHostInterceptor;

import com.squareup.otto.Bus;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import tr.welvonor.ATVApp;

public class Exchange {
    private static final String TAG = "Exchange";

    public static Retrofit createRetrofit(final Bus bus) {

        // Worked out once per createRetrofit call, so every request from the returned client
        // reports the same device class.
        final String dParameter = ATVApp.isTablet() ? "Tablet" : "Phone";


        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl httpUrl = chain.request().url();
                HttpUrl newHttpUrl;
                // Link and config requests are sent without the app query parameters
                if (httpUrl.toString().equals("https://api.media-group.example/v1/link/283")
                        || httpUrl.toString().equals("https://api.media-group.example/config/136")
                        || httpUrl.toString().equals("https://api.media-group.example/config/137")) {
                    // Matching is exact string equality on the full URL, so the same address with
                    // an added query or a trailing slash takes the else branch and gets the
                    // parameters.
                    newHttpUrl = request.url()
                            .newBuilder()

                            .build();
                } else {
                    // For example, a phone request to TV/TVGuide?dayOfWeek=2 leaves with
                    // dayOfWeek=2 followed by appRef and d=Phone.
                    newHttpUrl = request.url()
                            .newBuilder()
                            .addQueryParameter("appRef", "YOUR_APP_REF")
                            .addQueryParameter("d", dParameter)
                            .build();
                }

                request = chain.request().newBuilder().url(newHttpUrl).build();
                return chain.proceed(request);
            }
        };

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Application interceptors run in insertion order, so ApiHostInterceptor sees the URL with
        // the query parameters already added.
        httpClient.interceptors().add(interceptor);
        httpClient.interceptors().add(new ApiHostInterceptor());
        OkHttpClient client = httpClient.build();

        // Converter order matters: the scalars factory is asked first, so String endpoints get the
        // raw body, and only other types fall through to Gson.
        return new Retrofit.Builder()
                .baseUrl("https://mobileapi.media-group.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                // Retrofit finds the main thread only on Dalvik; this hands callbacks to it on any VM.
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Posting only queues the Runnable, so the callback runs after the current
                        // main-thread work finishes.
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .build();
    }

    public static class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            okhttp3.Request request = chain.request();

            long t1 = System.nanoTime();
            String requestLog = String.format("Sending request %s on %s%n%s",
                    request.url(), chain.connection(), request.headers());
            String result;
            if (request.method().compareToIgnoreCase("post") == 0) {
                result = "\n" + requestLog + "\n" + bodyToString(request);
            } else {
                result = requestLog;
            }
            Log.d(TAG, "request" + "\n" + result);


            Response response = chain.proceed(request);

            // Elapsed nanoseconds divided by 1e6 gives milliseconds; for example, 12,345,678 ns
            // prints as 12.3ms.
            long t2 = System.nanoTime();
            String responseLog = String.format("Received response for %s in %.1fms%n%s",
                    response.request().url(), (t2 - t1) / 1e6d, response.headers());

            // Reading the body consumes it, so the response is rebuilt with a fresh body from the
            // same string and content type; otherwise the caller would get an already-read body.
            String bodyString = response.body().string();
            Log.d(TAG, "response" + "\n" + responseLog + "\n" + bodyString);
            return response.newBuilder()
                    .body(ResponseBody.create(response.body().contentType(), bodyString))
                    .build();
        }
    }

    public static String bodyToString(final Request request) {

        try {
            final Request copy = request.newBuilder().build();
            // The body is written into an in-memory Buffer and decoded as UTF-8. On IOException, a
            // fixed placeholder text is returned instead of the exception being thrown.
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }
}
