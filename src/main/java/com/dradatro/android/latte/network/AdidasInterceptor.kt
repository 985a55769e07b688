/*
 * Adds a fixed set of headers to each outgoing OkHttp request and passes the rebuilt copy on down
 * the chain. Values are read from the shared LatteConfig and the application package name on every
 * call, not cached at construction.
 */
package com.dradatro.android.latte.network

import android.app.Application
import android.content.Context
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.latte.LatteConfig
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

@Instrumented
class AdidasInterceptor(
    application: Application,
    private val latteConfig: LatteConfig,
) : Interceptor {
    private val context = application as Context

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // header() replaces any value of the same name the caller already set, so these values
        // take precedence over the caller's.
        val requestBuilder: Request.Builder = original.newBuilder()
            .header("Accept-Language", "${latteConfig.getAccessToken().lowercase()}-${latteConfig.getAppId().uppercase()}")
            .header("User-Agent", "App/${context.packageName}")
            .header("Accept-Version", "1.5")
            .header("x-device-info", "is/Android")
            .header("x-api-key", latteConfig.apiKey)
        val request: Request = requestBuilder.build()
        return chain.proceed(request)
    }
}
