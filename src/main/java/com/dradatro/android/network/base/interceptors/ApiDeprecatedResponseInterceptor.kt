package com.dradatro.android.network.base.interceptors

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.exceptions.ApiDeprecatedException
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * On HTTP 410 (the server no longer supports the app's api version) the configuration's
 * ApiDeprecationHandler is told the request url, and ApiDeprecatedException is thrown instead of
 * handing on the response, as the webservice client does.
 */
class ApiDeprecatedResponseInterceptor(private val configuration: RtNetworkConfiguration) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == 410) {
            configuration.apiDeprecationHandler.onApiDeprecated(chain.request().url.toString())
            throw ApiDeprecatedException(response)
        }
        return response
    }
}
