/*
 * Throws RateLimitException while a global or per-endpoint limit is still active. When a response
 * comes back as 429 or 503, it records a new per-endpoint limit.
 */
package com.dradatro.android.network.base.interceptors

import com.dradatro.android.network.base.exceptions.RateLimitException
import com.dradatro.android.network.base.usecases.ParseEndpointDefinitionUseCase
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Checks not only for rate limited responses but also checks the uri against
 * the rate limits triggered before and blocks them.
 */
class RateLimitResponseInterceptor : Interceptor {
    companion object {
        /**
         * Set from the token refresh path, this blocks every endpoint, not just one.
         */
        var lastRateLimit: RateLimitData? = null
    }

    /**
     * Keyed by normalized path and held per instance, unlike lastRateLimit.
     */
    val rateLimits: MutableMap<String, RateLimitData> = ConcurrentHashMap()
    private val endpointParser = ParseEndpointDefinitionUseCase()

    @Throws(IOException::class, RateLimitException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val now = System.currentTimeMillis()
        val uri = chain.request().url
        val parameterizedUri = endpointParser.normalizePath(uri)

        lastRateLimit?.let {
            // A response received at 1000000 ms with retryAfter 30000 blocks requests until
            // 1030000.
            val expectRetryAt = it.response.receivedResponseAtMillis + it.retryAfter

            if (now < expectRetryAt) {
                throw RateLimitException(it.response, it.retryAfter)
            }
        }

        rateLimits[parameterizedUri]?.let {
            val expectRetryAt = it.response.receivedResponseAtMillis + it.retryAfter

            if (now < expectRetryAt) {
                throw RateLimitException(it.response, it.retryAfter)
            }
        }

        val response = chain.proceed(chain.request())
        return when (response.code) {
            429, 503 -> {
                // Retry-After is read as seconds; a missing or non-numeric header falls back to
                // one hour, 3600000 ms.
                val retryAfter = try {
                    (response.header("Retry-After")!!.toLong()) * 1000
                } catch (e: Exception) {
                    60 * 60 * 1000L
                }
                rateLimits[endpointParser.normalizePath(response.request.url)] =
                    RateLimitData(response, retryAfter)
                // The body is closed here because the response never reaches the caller.
                response.body?.close()

                throw RateLimitException(response, retryAfter)
            }
            else -> response
        }
    }

    data class RateLimitData(val response: okhttp3.Response, val retryAfter: Long)
}
