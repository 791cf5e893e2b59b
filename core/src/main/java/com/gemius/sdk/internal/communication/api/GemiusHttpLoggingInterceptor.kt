package com.gemius.sdk.internal.communication.api

import com.gemius.sdk.Config
import kv.a_2
import uu.g0_2
import uu.u_2
import java.io.IOException

class GemiusHttpLoggingInterceptor(private val delegate: a_2) : u_2 {

    @Throws(IOException::class)
    override fun intercept(chain: u_2.a_2): g0_2 {

        // Config.isLoggingEnabled() is read on every call, so changing it affects the next request
        // without rebuilding the client.
        if (Config.isLoggingEnabled()) {
            delegate.d = a_2.a_3.BODY
        } else {
            delegate.d = a_2.a_3.NONE
        }

        return delegate.intercept(chain)
    }
}
