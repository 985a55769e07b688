/*
 * Sets the authorization and API key headers on every request from the shared configuration.
 */
package com.dradatro.android.globalevents.network

import com.dradatro.android.globalevents.GlobalEventsConfig

import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(private val config: GlobalEventsConfig) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        request = request.newBuilder()
            .header("Authorization", "${config.tenant} ${config.locale}")
            .header("x-api-key", config.apiKey)
            .build()
        return chain.proceed(request)
    }
}
