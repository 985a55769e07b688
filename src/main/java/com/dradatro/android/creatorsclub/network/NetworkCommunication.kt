/*
 * Supplies the OkHttp and Gson pieces that the Retrofit services share: four request interceptors,
 * a single Gson converter factory, and a helper that wraps one interceptor in a client. Each
 * interceptor is tied to one backend. It copies the outgoing request and adds a fixed set of
 * headers. It also adds an x-signature header, made by SHA-256 hashing that backend's key, its
 * secret and the current Unix time in seconds. It then passes the rebuilt request down the chain.
 * Every member is created on first access and reused afterwards.
 */
package com.dradatro.android.creatorsclub.network

import com.dradatro.android.creatorsclub.RtMembership
import java.security.MessageDigest
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.converter.gson.GsonConverterFactory

object NetworkCommunication {

    /**
     * Kotlin's default lazy is synchronized, so this interceptor is created only once, even if two
     * services are first built on different threads.
     */
    private val marketHeaderAuthorizationInterceptorLazy = lazy {
        object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val originalRequest = chain.request()

                val requestBuilder = originalRequest
                        .newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Consumer-Type", "server-side")
                        .addHeader("Instance-UID", "server-side")
                        .addHeader("x-api-key", AdiSignature.apiKeyMarket)

                val signature = AdiSignature()
                // Integer division gives whole seconds, so 1234567 ms becomes 1234. The signature
                // therefore changes once per second and follows the device clock.
                val timestamp = System.currentTimeMillis() / 1000
                // This is plain concatenation with no separator: key "ab", secret "cd" and time
                // 1234 give "abcd1234", which is the text that gets hashed.
                val input = signature.apiKeyMarket + signature.apiSecretMarket + timestamp

                val sha256HashString = hashString(input)

                val request = requestBuilder
                        .addHeader("x-signature", sha256HashString)
                        .build()

                return chain.proceed(request)
            }

            /**
             * Hashes the UTF-8 bytes of the input with SHA-256 and turns the 32-byte digest into
             * text with toHex. getInstance returns a fresh digest on every call, so concurrent
             * requests share no hashing state.
             */
            private fun hashString(input: String): String {
                return MessageDigest
                        .getInstance("SHA-256")
                        .digest(input.toByteArray())
                        .toHex()
            }

        }
    }

    /**
     * Uses the same signing scheme as the market interceptor, but with the membership key and
     * secret. It sends a Bearer token instead of the Consumer-Type and Instance-UID headers.
     */
    private val membershipHeaderAuthorizationInterceptorLazy = lazy {
        object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val originalRequest = chain.request()

                val requestBuilder = originalRequest
                        .newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Authorization", "Bearer ${RtMembership.access.getAccessToken()}")
                        .addHeader("x-api-key", AdiSignature.apiKeyMembership)

                val signature = AdiSignature()
                val timestamp = System.currentTimeMillis() / 1000
                val input = signature.apiKeyMembership + signature.apiSecretMembership + timestamp

                val sha256HashString = hashString(input)

                val request = requestBuilder
                        .addHeader("x-signature", sha256HashString)
                        .build()

                return chain.proceed(request)
            }

            private fun hashString(input: String): String {
                return MessageDigest
                        .getInstance("SHA-256")
                        .digest(input.toByteArray())
                        .toHex()
            }

        }
    }

    /**
     * Works the same as the membership interceptor, but with the redemption-points key and secret.
     */
    private val redemptionPointsHeaderAuthorizationInterceptorLazy = lazy {
        object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val originalRequest = chain.request()

                val requestBuilder = originalRequest
                        .newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Authorization", "Bearer ${RtMembership.access.getAccessToken()}")
                        .addHeader("x-api-key", AdiSignature.apiKeyRedemptionPoints)

                val signature = AdiSignature()
                val timestamp = System.currentTimeMillis() / 1000
                val input = signature.apiKeyRedemptionPoints + signature.apiSecretRedemptionPoints + timestamp

                val sha256HashString = hashString(input)

                val request = requestBuilder
                        .addHeader("x-signature", sha256HashString)
                        .build()

                return chain.proceed(request)
            }

            private fun hashString(input: String): String {
                return MessageDigest
                        .getInstance("SHA-256")
                        .digest(input.toByteArray())
                        .toHex()
            }
        }
    }

    /**
     * Unlike the other three, this sends the key in an "api-key" header rather than "x-api-key".
     * It also adds the Bearer token after the signature instead of with the first headers.
     */
    private val offersHeaderAuthorizationInterceptorLazy = lazy {
        object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val originalRequest = chain.request()

                val requestBuilder = originalRequest
                        .newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("api-key", AdiSignature.apiKeyOffers)

                val signature = AdiSignature()
                val timestamp = System.currentTimeMillis() / 1000
                val input = signature.apiKeyOffers + signature.apiSecretOffers + timestamp

                val sha256HashString = hashString(input)

                val request = requestBuilder
                        .addHeader("x-signature", sha256HashString)
                        .addHeader("Authorization", "Bearer ${RtMembership.access.getAccessToken()}")
                        .build()

                return chain.proceed(request)
            }


            private fun hashString(input: String): String {
                return MessageDigest
                        .getInstance("SHA-256")
                        .digest(input.toByteArray())
                        .toHex()
            }
        }
    }

    /**
     * A single converter factory, handed to every service that calls getGsonConverterFactory.
     */
    private val gsonConverterFactoryLazy = lazy { GsonConverterFactory.create() }

    /**
     * Returns a new client on every call, holding only the given interceptor. The service
     * companions keep one each by building theirs inside their own lazy properties.
     */
    fun createOkHttpClient(interceptor: Interceptor) =
            OkHttpClient.Builder().addInterceptor(interceptor).build()

    /**
     * Each getter forces its lazy on the first call and returns the same interceptor every time
     * after that.
     */
    fun getMarketHeaderAuthorizationInterceptor() = marketHeaderAuthorizationInterceptorLazy.value

    fun getMembershipHeaderAuthorizationInterceptor() = membershipHeaderAuthorizationInterceptorLazy.value

    fun getRedemptionPointsHeaderAuthorizationInterceptor() = redemptionPointsHeaderAuthorizationInterceptorLazy.value

    fun getOffersHeaderAuthorizationInterceptor() = offersHeaderAuthorizationInterceptorLazy.value

    fun getGsonConverterFactory() = gsonConverterFactoryLazy.value
}
