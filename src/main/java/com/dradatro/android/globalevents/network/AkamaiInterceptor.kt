/*
 * Adds the sensor-data value from the bot-detection library to every outgoing request as a header.
 */
package com.dradatro.android.globalevents.network

import com.akamai.botman.CYFMonitor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The provider is called on each request, so every request carries a freshly read value.
 */
class AkamaiInterceptor(
    private val akamaiSensorData: () -> String = { CYFMonitor.getSensorData() }
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        request = request.newBuilder()
            .addHeader("X-acf-sensor-data", akamaiSensorData())
            .build()
        return chain.proceed(request)
    }
}
