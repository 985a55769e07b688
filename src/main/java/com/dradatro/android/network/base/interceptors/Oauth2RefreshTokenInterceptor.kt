/*
 * After a 401, refreshes the OAuth2 token once and re-runs the original call. Shared companion
 * state lets one thread refresh while others wait, and blocks a new refresh within three minutes
 * of the last.
 */
package com.dradatro.android.network.base.interceptors

import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.network.base.RequestTagContainer
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.exceptions.RateLimitException
import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import okhttp3.Interceptor
import okhttp3.Response

@Instrumented
class Oauth2RefreshTokenInterceptor(private val config: RtNetworkConfiguration) : Interceptor {
    companion object {
        /**
         * The last refresh start time and the in-progress flag are shared by all instances.
         */
        val lastRefreshMillis = AtomicLong(0)
        val refreshInProgress = AtomicBoolean(false)
    }

    @Throws(IOException::class, RateLimitException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        if (response.code != 401) {
            return response
        }

        // Only authorized, tagged requests that are not the refresh call itself are retried; the
        // rest return the 401 unchanged.
        val request = chain.request()
        val authHeader = request.header("Authorization")
        if (authHeader == null) {
            return response
        }

        val tag = request.tag(RequestTagContainer::class.java)
        if (tag == null) {
            return response
        }

        if (request.tag(RequestTagContainer::class.java)?.tag == "RefreshTokenTag") {
            return response
        }

        if (refreshInProgress.get()) {
            // Another thread is refreshing, so poll every 5 ms, then clone the call so it passes
            // through the whole chain again.
            while (refreshInProgress.get()) {
                try {
                    Thread.sleep(5)
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                    response.close()
                    throw InterruptedIOException()
                }
            }
            val cloned = chain.call().clone()
            response.close()
            return cloned.execute()
        }

        val now = System.currentTimeMillis()
        // The window is 3 * 60 * 1000 = 180000 ms; a 401 arriving 60000 ms after the last attempt
        // reports a guard exception carrying 60000 and turns the code into 500.
        val nextRefresh = lastRefreshMillis.get() + 3 * 60 * 1000
        if (nextRefresh > now) {
            config.tokenHandler.getRefreshHandler().onRefreshFailed(TokenRefreshGuardException(now - lastRefreshMillis.get()))
            return response.newBuilder().code(500).build()
        }

        // getAndSet lets exactly one thread claim the refresh; a thread that loses the race falls
        // through and returns the 401.
        if (!refreshInProgress.getAndSet(true)) {
            lastRefreshMillis.set(now)
            try {
                val call = config.tokenHandler.getRefreshHandler().getTokenRefreshCall()
                val tag = call.request().tag(RequestTagContainer::class.java)
                tag?.tag = "RefreshTokenTag"

                val newResponse = call.execute()

                if (!newResponse.isSuccessful) {
                    config.tokenHandler.getRefreshHandler().onUnauthorized(newResponse)
                    // A refresh that fails with 401 passes the original 401 through; any other
                    // failing code becomes 500.
                    if (newResponse.code() == 401) {
                        return response
                    }
                    return response.newBuilder().code(500).build()
                } else {
                    config.tokenHandler.getRefreshHandler().onRefreshSucceeded(newResponse)
                }
            } catch (e: Exception) {
                if (e is RateLimitException) {
                    // A rate-limited refresh is stored globally, so RateLimitResponseInterceptor
                    // blocks every request until its retry time.
                    RateLimitResponseInterceptor.lastRateLimit = RateLimitResponseInterceptor.RateLimitData(e.response, e.timeout)
                    throw e
                } else {
                    config.tokenHandler.getRefreshHandler().onRefreshFailed(e)
                    return response.newBuilder().code(500).build()
                }
            } finally {
                // The flag is cleared even on failure, so waiting threads stop polling.
                refreshInProgress.set(false)
            }

            val cloned = chain.call().clone()
            response.close()
            return cloned.execute()
        }

        return response
    }
}
