/*
 * Declares the Retrofit endpoints for reading member details, creating a member with PUT and
 * reading member engagements, each addressed by brand, country and euci path segments. Callers get
 * one lazily built instance through getCreatorsClubService, which pairs an OkHttp client carrying
 * the header interceptor with a Gson converter. The base URL is read once, when that instance is
 * built. The token and signature, by contrast, are read by the interceptor on each request, so a
 * changed token applies to later calls without rebuilding the client.
 */
package com.dradatro.android.creatorsclub.network

import com.dradatro.android.creatorsclub.RtCreatorsClub
import com.dradatro.android.creatorsclub.network.data.CreateMemberBody
import com.dradatro.android.creatorsclub.network.data.member.MemberDetailsNetwork
import com.dradatro.android.creatorsclub.network.data.member.MemberEngagementsBulkNetwork
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface CreatorsClubService {

    /**
     * Each map entry becomes a query parameter on the request URL.
     */
    @GET("membership/{brand}/{country}/members/{euci}")
    suspend fun getMemberDetails(
        @Path("brand") brand: String,
        @Path("country") country: String,
        @Path("euci") euci: String,
        @QueryMap queryMap: Map<String, String>
    ): MemberDetailsNetwork

    @PUT("membership/{brand}/{country}/members/{euci}")
    suspend fun createMember(
        @Path("brand") brand: String,
        @Path("country") country: String,
        @Path("euci") euci: String,
        @Body body: CreateMemberBody
    )

    @GET("membership/{brand}/{country}/members/{euci}/engagements")
    suspend fun getMemberEngagements(
        @Path("brand") brand: String,
        @Path("country") country: String,
        @Path("euci") euci: String,
        @QueryMap queryMap: Map<String, String>
    ): MemberEngagementsBulkNetwork

    companion object {

        /**
         * The first call builds the client and service; every later call returns that same
         * instance.
         */
        fun getCreatorsClubService(): CreatorsClubService {
            return creatorsClubService.value
        }

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still build only one
         * instance.
         */
        private val creatorsClubService: Lazy<CreatorsClubService> = lazy {
            val client = OkHttpClient.Builder()
            client.addInterceptor(headerAuthorizationInterceptor)
            Retrofit.Builder()
                .baseUrl(RtCreatorsClub.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.build())
                .build()
                .create(CreatorsClubService::class.java)
        }

        // Adds JSON content type, bearer token, API key and request signature to every call
        val headerAuthorizationInterceptor: Interceptor = Interceptor { chain ->
            val requestBuilder = chain.request().newBuilder()
            requestBuilder.addHeader("Content-Type", "application/json")
            requestBuilder.addHeader("Authorization", "Bearer ${RtCreatorsClub.getConfiguration().getAccessToken()}")
            requestBuilder.addHeader("x-api-key", AdiSignature.getAriApiKey())
            // A new AdiSignature is constructed for each request to produce this header.
            requestBuilder.addHeader("x-signature", AdiSignature().getAuthorizationHeader())
            chain.proceed(requestBuilder.build())
        }

    }
}
