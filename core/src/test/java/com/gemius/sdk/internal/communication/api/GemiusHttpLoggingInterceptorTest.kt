/*
 * Checks that GemiusHttpLoggingInterceptor lets the HttpLoggingInterceptor it wraps log according
 * to the system property gemius.logging. With "true" the body "hello" appears among the logged
 * lines; with "false" no line is logged at all.
 */
package com.gemius.sdk.internal.communication.api

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class GemiusHttpLoggingInterceptorTest {

    private val lines = mutableListOf<String>()
    private val client = OkHttpClient.Builder()
        .addInterceptor(GemiusHttpLoggingInterceptor(HttpLoggingInterceptor { lines.add(it) }))
        .addInterceptor(Interceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                .code(200).message("OK").body("hello".toResponseBody()).build()
        })
        .build()

    /**
     * Runs one request synchronously and closes the response, so nothing stays open between the
     * two calls.
     */
    private fun call() = client.newCall(Request.Builder().url("http://127.0.0.1/x").build()).execute().close()

    @After
    fun reset() {
        // System properties are shared by the whole JVM, so clearing this one keeps the setting
        // from reaching other tests.
        System.clearProperty("gemius.logging")
    }

    @Test
    fun logsBodiesOnlyWhileGemiusLoggingIsOn() {
        System.setProperty("gemius.logging", "true")
        call()
        assertTrue(lines.toString(), lines.contains("hello"))

        // Clearing the lines first means the next assertion sees only what the second call logged.
        lines.clear()
        System.setProperty("gemius.logging", "false")
        call()
        // An empty list, not just a missing body: with logging off, no line of any kind may be
        // logged.
        assertEquals(emptyList<String>(), lines)
    }
}
