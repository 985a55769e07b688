/*
 * Defines the Retrofit client for the redemption-points backend. It is built once, on first use of
 * service, from RtMembership.redemptionPointsUrl and the redemption-points interceptor. Both calls
 * identify the member through brand, country and euci path segments.
 */
package com.dradatro.android.creatorsclub.network

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.network.data.redeemablepoints.RedeemablePointsJournalNetwork
import com.dradatro.android.creatorsclub.network.data.redeemablepoints.RedemptionPointsBalanceNetwork
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

interface RedemptionPointsApiService {

    companion object {
        /**
         * As in the offers service, the base URL is captured on first access and the same client
         * is reused after that.
         */
        val service by lazy {
            return@lazy Retrofit.Builder()
                    .baseUrl(RtMembership.redemptionPointsUrl)
                    .addConverterFactory(NetworkCommunication.getGsonConverterFactory())
                    .client(NetworkCommunication.createOkHttpClient(NetworkCommunication.getRedemptionPointsHeaderAuthorizationInterceptor()))
                    .build()
                    .create(RedemptionPointsApiService::class.java)
        }
    }

    /**
     * Retrofit URL-encodes each path value, so a brand containing "/" is sent as %2F and stays
     * within one segment.
     */
    @GET("pointsapi/{brand}/{country}/members/{euci}/points")
    suspend fun getPointsBalance(@Path("brand") brand: String, @Path("country") country: String, @Path("euci") euci: String): RedemptionPointsBalanceNetwork

    /**
     * Uses the same path as the balance call, ending in journal instead of points. The response is
     * parsed into RedeemablePointsJournalNetwork.
     */
    @GET("pointsapi/{brand}/{country}/members/{euci}/journal")
    suspend fun getPointsJournal(@Path("brand") brand: String, @Path("country") country: String, @Path("euci") euci: String): RedeemablePointsJournalNetwork
}
