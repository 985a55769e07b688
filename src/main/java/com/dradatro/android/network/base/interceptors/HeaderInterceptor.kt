/*
 * Adds the configured header set to every request, chosen by device ID and the secure-header flag.
 */
package com.dradatro.android.network.base.interceptors

import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.HttpHeaderValues
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.Utils
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

@Instrumented
class HeaderInterceptor(
    config: RtNetworkConfiguration,
    private val useSecureHeaders: Boolean
) : Interceptor {

    private val headerValues: HttpHeaderValues

    init {
        // The header values object is captured once here, so later reassigning it on the
        // configuration is not seen.
        headerValues = config.headerValues
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        if (headerValues == null) {
            return chain.proceed(chain.request())
        }
        val requestBuilder = chain.request().newBuilder()
        // The device ID is read per request; each value is normalized and appended, so existing
        // headers with the same name remain.
        headerValues.getHeaders(BaseCommunication.deviceId, useSecureHeaders)
            .entries.forEach { entry ->
                requestBuilder.addHeader(
                    entry.key,
                    Utils.fixHeaderValueIfNecessary(entry.value)
                )
            }

        return chain.proceed(requestBuilder.build())
    }
}
