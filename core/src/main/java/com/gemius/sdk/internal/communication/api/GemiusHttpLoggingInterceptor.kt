/*
 * Wraps an OkHttp HttpLoggingInterceptor and sets its level again from Config before each request,
 * so logging follows the current setting.
 */
package com.gemius.sdk.internal.communication.api

import com.gemius.sdk.Config
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import java.io.IOException

class GemiusHttpLoggingInterceptor(private val delegate: HttpLoggingInterceptor) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // BODY logs headers and bodies, while NONE logs nothing.
        if (Config.isLoggingEnabled()) {
            delegate.level = HttpLoggingInterceptor.Level.BODY
        } else {
            delegate.level = HttpLoggingInterceptor.Level.NONE
        }

        return delegate.intercept(chain)
    }
}
