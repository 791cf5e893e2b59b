package com.renterix.turquazapi;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends every request to the host named by the system property {@value #PROPERTY}
 * (e.g. http://127.0.0.1:8080), keeping path and query; without the property requests go out as written.
 */
public class ApiHostInterceptor implements Interceptor {
    public static final String PROPERTY = "welvonor.api.host";

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().url(rewrite(chain.request().url())).build());
    }

    public static HttpUrl rewrite(HttpUrl url) {
        String host = System.getProperty(PROPERTY);
        HttpUrl target = host == null ? null : HttpUrl.parse(host);
        if (target == null) {
            return url;
        }
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }
}
