/*
 * Calls the SSO token gateway to exchange a stored refresh token for a fresh token set, backed by
 * a Play Integrity token, and to revoke tokens on logout. Both calls go through one lazily built
 * Retrofit endpoint whose OkHttp client carries the interceptors from the environment's network
 * configuration. Token exchange first fetches an integrity token with the refresh token as nonce,
 * then posts the form request and converts the JSON reply into a TokenSet. Outcomes of both calls
 * are reported through TrackingHelper, and exceptions are rethrown to the caller.
 */
package com.lorvidex.mobile.sso.network

import android.content.Context
import android.util.Base64
import com.lorvidex.mobile.sso.SsoConfigurationProvider
import com.lorvidex.mobile.sso.SsoException
import com.lorvidex.mobile.sso.TrackingHelper
import com.lorvidex.mobile.sso.deviceaccount.DeviceAccount
import com.lorvidex.mobile.sso.deviceaccount.Environment
import com.lorvidex.mobile.sso.token.TokenSet
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class Network(private val environment: Environment, context: Context) {

    /**
     * Only the application context is kept, so this instance does not hold on to an Activity.
     */
    private val context: Context = context.applicationContext

    /**
     * Built on first use and reused afterwards; the interceptor list is read once at that moment,
     * so later configuration changes don't reach this client.
     */
    private val endPoint: Endpoint by lazy {
        Retrofit.Builder().baseUrl(environment.url)
                .client(OkHttpClient.Builder().apply {
                    SsoConfigurationProvider.get(this@Network.context)
                            .getNetworkConfiguration(environment)
                            .interceptors.forEach { addInterceptor(it) }
                }.build())
                .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
                .build().create(Endpoint::class.java)
    }

    /**
     * Returns the new token set or throws. Every failure, including the TokenException thrown
     * below for a bad response, passes through the catch block, so it is reported there once
     * before being rethrown.
     */
    suspend fun exchangeTokenSet(tokenSet: TokenSet): TokenSet {
        val trackingHelper = TrackingHelper(environment, context)
        val refreshToken = tokenSet.refreshToken
        try {
            // The refresh token is used as the nonce, so the integrity token is tied to the same
            // value sent as username below.
            val integrityToken = Integrity.requestIntegrityToken(context, refreshToken)
            val apiKey = SsoConfigurationProvider.get(context).getNetworkConfiguration(environment).getApiKey()
            val clientId = SsoConfigurationProvider.get(context).getAppConfiguration().googleClientId
            // Example: client id abc, package com.example and integrity token T give
            // android|abc|com.example|T.
            val validatorId = "android|$clientId|${context.packageName}|$integrityToken"
            // Password grant with the refresh token as username and the fixed string deviceSSO as
            // password.
            val response = endPoint.exchangeToken(apiKey, "password", refreshToken, validatorId, "deviceSSO")
            if (response.isSuccessful) {
                // A successful status with an empty body also ends in the parse TokenException.
                return response.body()?.toOauth2TokenSet()?.also {
                    trackingHelper.send(
                            TrackingHelper.Event.TokenExchangeSucceeded,
                            mapOf(TrackingHelper.Attribute.Success to true.toString())
                    )
                } ?: throw SsoException.TokenException("New tokenset couldn't be parsed.")
            } else {
                // A 403 served by Akamai means the request was blocked before reaching the backend
                if (response.code() == 403){
                    val serverHeaderValue = response.headers()["server"]
                    if (serverHeaderValue != null && serverHeaderValue == "AkamaiGHost") {
                        trackingHelper.send(TrackingHelper.Event.TokenExchangeRejectedByAkamai, emptyMap())
                    }
                }

                // Carries the HTTP reason phrase and the raw error body to the caller.
                throw SsoException.TokenException(response.message(), null, response.errorBody())
            }
        } catch (exception: Exception) {
            // SsoExceptions pass through unchanged. Any other failure, such as from the integrity
            // request or networking, is wrapped, so callers only see SsoException.
            val cause = exception as? SsoException
                    ?: SsoException.TokenException("Unexpected error occurred during token exchange.", exception)
            // The failure is sent under the same event as success, told apart by Success=false, in
            // addition to the dedicated failure event.
            trackingHelper.send(
                    TrackingHelper.Event.TokenExchangeSucceeded,
                    mapOf(TrackingHelper.Attribute.Success to false.toString())
            )
            trackingHelper.track(TrackingHelper.Event.TokenExchangeFailed, emptyMap(), cause)
            throw cause
        }
    }

    /**
     * An HTTP error status is only tracked and does not throw. Exceptions during the call are
     * tracked and rethrown.
     */
    suspend fun logout(deviceAccount: DeviceAccount) {
        try {
            // Example: token type Bearer and access token xyz give the header value Bearer xyz.
            val accessToken = "${deviceAccount.tokenSet.tokenType} ${deviceAccount.tokenSet.accessToken}"
            val apiKey = SsoConfigurationProvider.get(context).getNetworkConfiguration(environment).getApiKey()
            val body = TokenRequestBody(deviceAccount.tokenSet.refreshToken)

            val response = endPoint.logout(accessToken, apiKey, body)
            if (!response.isSuccessful) {
                val trackingHelper = TrackingHelper(environment, context)
                // HttpException wraps the response, so the tracked error carries its status code
                // and message.
                trackingHelper.track(TrackingHelper.Event.LogoutRequestFailed, emptyMap(), HttpException(response))
            }
        } catch (exception: Exception) {
            val trackingHelper = TrackingHelper(environment, context)
            trackingHelper.track(TrackingHelper.Event.LogoutRequestFailed, emptyMap(), exception)

            throw exception
        }
    }

    /**
     * Paths start with a slash, so Retrofit resolves them against the host root of the base URL
     * and ignores any path in it.
     */
    private interface Endpoint {
        @FormUrlEncoded
        @POST("/gw-api/v2/token")
        @Headers("Accept: application/json", "Accept-Language: en-US")
        suspend fun exchangeToken(
                @Header("x-api-key") apiKey: String,
                @Field("grant_type") grantType: String,
                @Field("username") username: String,
                @Field("password") password: String,
                @Field("validator_id") validatorId: String
        ): Response<NetworkTokenSet>

        /**
         * The generic HTTP annotation is used because Retrofit's plain DELETE annotation does not
         * allow a request body.
         */
        @HTTP(method = "DELETE", path = "/gw-api/v2/token", hasBody = true)
        @Headers("Accept: application/json", "Accept-Language: en-US", "Content-Type: application/json")
        suspend fun logout(
                @Header("Authorization") authorizationHeaderValue: String,
                @Header("x-api-key") apiKey: String,
                @Body request: TokenRequestBody
        ): Response<Unit>
    }

    private object Integrity {
        /**
         * Bridges the Play task callbacks to a suspend call. The coroutine resumes once, either
         * with the token or by throwing the task's exception.
         */
        suspend fun requestIntegrityToken(context: Context, nonce: String): String {
            val cloudProjectNumber = SsoConfigurationProvider.get(context).getAppConfiguration().projectNumber
            // The nonce is Base64-encoded in the URL-safe alphabet without line breaks.
            val tokenRequest = IntegrityTokenRequest.builder()
                    .setCloudProjectNumber(cloudProjectNumber)
                    .setNonce(Base64.encodeToString(nonce.toByteArray(), Base64.NO_WRAP or Base64.URL_SAFE))
                    .build()

            return suspendCoroutine<String> { continuation ->
                IntegrityManagerFactory.create(context).requestIntegrityToken(tokenRequest)
                        .addOnSuccessListener { integrityTokenResponse -> continuation.resume(integrityTokenResponse.token()) }
                        .addOnFailureListener { exception -> continuation.resumeWithException(exception) }
            }
        }
    }

    /**
     * Serialized as a JSON object with a single token field for the logout body.
     */
    @JsonClass(generateAdapter = true)
    internal data class TokenRequestBody(val token: String)

    /**
     * Fields map the snake_case OAuth2 keys. The generated adapter fails parsing when any of these
     * non-null fields is missing or null.
     */
    @JsonClass(generateAdapter = true)
    internal data class NetworkTokenSet(
            @Json(name = "access_token")
            val accessToken: String,
            @Json(name = "refresh_token")
            val refreshToken: String,
            @Json(name = "expires_in")
            val expiresIn: Long,
            @Json(name = "token_type")
            val tokenType: String
    ) {
        /**
         * expiresIn is passed through as received, together with the current wall-clock time in
         * milliseconds at the moment of conversion.
         */
        fun toOauth2TokenSet(): TokenSet = TokenSet(
                accessToken,
                refreshToken,
                expiresIn,
                tokenType,
                System.currentTimeMillis()
        )
    }
}
