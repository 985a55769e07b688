package com.dradatro.android.network.base

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

// Using lazy to make shared client lazily initialized on the first data usage.
internal object OkHttpManager {
    private val clientBuilder: OkHttpClient.Builder

    init {
        clientBuilder = OkHttpClient.Builder()
        clientBuilder.cookieJar(DradatroCookieJar.instance.value)
        // Both timeouts are 2 * 60 * 1000 = 120,000 ms.
        clientBuilder.connectTimeout(2 * 60 * 1000, TimeUnit.MILLISECONDS)
        clientBuilder.readTimeout(2 * 60 * 1000, TimeUnit.MILLISECONDS)
    }

    /**
     * Every client here derives from this one via newBuilder and inherits its cookie jar and
     * timeouts unless overridden.
     */
    val sharedClient by lazy { clientBuilder.build() }
}
