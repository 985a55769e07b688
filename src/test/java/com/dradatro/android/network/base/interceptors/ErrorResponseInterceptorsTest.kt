package com.dradatro.android.network.base.interceptors

import com.dradatro.android.network.base.ApiDeprecationHandler
import com.dradatro.android.network.base.HttpHeaderValues
import com.dradatro.android.network.base.RefreshHandler
import com.dradatro.android.network.base.RequestTagContainer
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.TokenHandler
import com.dradatro.android.network.base.exceptions.RateLimitException
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Timeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import retrofit2.Call
import retrofit2.Callback

/**
 * The answers of the backend that the network layer does not hand on as they are: a rate limit (429/503) blocks its
 * endpoint until Retry-After runs out, and a 401 refreshes the access token once and repeats the call, at most once
 * in three minutes. The backend is the last interceptor of a client built in the order of BaseCommunication's.
 */
class ErrorResponseInterceptorsTest {

    private var served = 0
    private var accessToken = "expired"
    private var acceptedToken = "fresh"
    private var refreshes = 0
    private var refreshAnswer: () -> retrofit2.Response<Any> = { accessToken = "fresh"; retrofit2.Response.success(Any()) }
    private val refreshEvents = mutableListOf<Any>()

    private val configuration = object : RtNetworkConfiguration {
        override fun getUrl() = "http://localhost/"
        override fun getApiBaseUrl() = "http://localhost/"
        override fun isDebug() = true
        override fun onChanged() {}
        override fun getHeaderValues() = HttpHeaderValues("1.0", "app")
        override fun getApiDeprecationHandler() = ApiDeprecationHandler { }
        override fun getAppName() = "app"
        override fun getTokenHandler() = object : TokenHandler {
            override fun getAccessToken(): String = accessToken
            override fun getAuthorizationHeader() = "Bearer"
            override fun getRefreshHandler() = object : RefreshHandler {
                override fun getTokenRefreshCall(): Call<Any> = RefreshCall()
                override fun onRefreshSucceeded(response: retrofit2.Response<Any>) { refreshEvents.add("succeeded") }
                override fun onUnauthorized(response: retrofit2.Response<Any>) { refreshEvents.add("unauthorized") }
                override fun onRefreshFailed(ex: Exception) { refreshEvents.add(ex) }
            }
        }
    }

    /** The token refresh request, as the app's token handler builds it (through the wrapper, which tags it). */
    private inner class RefreshCall : Call<Any> {
        override fun execute(): retrofit2.Response<Any> = refreshAnswer().also { refreshes++ }
        override fun enqueue(callback: Callback<Any>) {
            throw UnsupportedOperationException()
        }
        override fun isExecuted() = false
        override fun cancel() {}
        override fun isCanceled() = false
        override fun clone(): Call<Any> = RefreshCall()
        override fun request(): Request = tagged("http://localhost/oauth/token")
        override fun timeout(): Timeout = Timeout.NONE
    }

    private fun tagged(url: String) = Request.Builder().url(url).tag(RequestTagContainer::class.java, RequestTagContainer()).build()

    private fun client(vararg interceptors: Interceptor, backend: (Request) -> Pair<Int, String?>): OkHttpClient =
        OkHttpClient.Builder().apply { interceptors.forEach { addInterceptor(it) } }
            .addInterceptor { chain ->
                served++
                val (code, retryAfter) = backend(chain.request())
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("$code")
                    .apply { retryAfter?.let { header("Retry-After", it) } }
                    .body("{}".toResponseBody())
                    .receivedResponseAtMillis(System.currentTimeMillis())
                    .build()
            }
            .build()

    private fun OkHttpClient.get(url: String) = newCall(tagged(url)).execute()

    @Before
    @After
    fun noEarlierLimitOrRefresh() {
        RateLimitResponseInterceptor.lastRateLimit = null
        Oauth2RefreshTokenInterceptor.lastRefreshMillis.set(0)
    }

    @Test
    fun aRateLimitedEndpointIsBlockedUntilItsRetryAfterRunsOut() {
        val client = client(RateLimitResponseInterceptor()) { request ->
            when {
                request.url.encodedPath.endsWith("/active_purchases") -> 429 to "120"
                request.url.encodedPath.startsWith("/samples") -> 503 to null
                else -> 200 to null
            }
        }

        assertEquals(120_000L, assertThrows(RateLimitException::class.java) { client.get("http://localhost/users/12/active_purchases") }.timeout)
        served = 0
        assertThrows(RateLimitException::class.java) { client.get("http://localhost/users/34/active_purchases") }
        assertEquals(0, served)
        assertEquals(200, client.get("http://localhost/users/34/friends").code)

        assertEquals(3_600_000L, assertThrows(RateLimitException::class.java) { client.get("http://localhost/samples/7") }.timeout)
    }

    @Test
    fun anExpiredTokenIsRefreshedOnceAndTheCallRepeated() {
        val client = client(AccessTokenInterceptor(configuration), Oauth2RefreshTokenInterceptor(configuration)) { request ->
            (if (request.header("Authorization") == "Bearer $acceptedToken") 200 else 401) to null
        }

        assertEquals(200, client.get("http://localhost/me").code)
        assertEquals(1, refreshes)
        assertEquals(listOf<Any>("succeeded"), refreshEvents)

        acceptedToken = "newer"
        assertEquals(500, client.get("http://localhost/me").code)
        assertEquals(1, refreshes)
        assertTrue(refreshEvents.last() is TokenRefreshGuardException)
    }

    @Test
    fun aRefusedRefreshHandsOnThe401() {
        refreshAnswer = { retrofit2.Response.error(401, "{}".toResponseBody()) }
        val client = client(AccessTokenInterceptor(configuration), Oauth2RefreshTokenInterceptor(configuration)) { 401 to null }

        assertEquals(401, client.get("http://localhost/me").code)
        assertEquals(1, refreshes)
        assertEquals(listOf<Any>("unauthorized"), refreshEvents)
    }
}
