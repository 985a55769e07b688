/*
 * Adds an Authorization header to each outgoing request, built from the token handler's type and
 * access token.
 */
package com.dradatro.android.network.base.interceptors

import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.network.base.RequestTagContainer
import com.dradatro.android.network.base.RtNetworkConfiguration
import okhttp3.Interceptor
import okhttp3.Response

@Instrumented
class AccessTokenInterceptor(private val configuration: RtNetworkConfiguration) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val accessToken = configuration.tokenHandler.getAccessToken()
        val tokenType = configuration.tokenHandler.getAuthorizationHeader()

        // Both values are read on every request; if either is null or empty, the request goes out
        // untouched.
        if (accessToken.isNullOrEmpty() || tokenType.isNullOrEmpty()) {
            return chain.proceed(chain.request())
        }

        val request = chain.request()
        val tag = request.tag(RequestTagContainer::class.java)
        // Requests tagged as the token refresh call are sent without the header.
        if (tag?.tag == "RefreshTokenTag") {
            return chain.proceed(request)
        }

        // With type "Bearer" and token "abc", the header is "Bearer abc"; addHeader appends rather
        // than replacing.
        val newRequest = request.newBuilder()
                .addHeader("Authorization", "$tokenType $accessToken")
                .build()

        return chain.proceed(newRequest)
    }
}
