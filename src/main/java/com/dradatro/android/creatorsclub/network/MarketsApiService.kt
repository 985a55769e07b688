package com.dradatro.android.creatorsclub.network

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.network.data.market.MarketEngagementBulkNetwork
import com.dradatro.android.creatorsclub.network.data.market.MarketRewardsBulkNetwork
import com.dradatro.android.creatorsclub.network.data.market.MarketTiersNetwork
import com.dradatro.android.creatorsclub.network.data.member.MarketDetailsNetwork
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The market endpoints of the membership backend: a market is addressed by brand and country.
 */
interface MarketsApiService {

    companion object {
        /**
         * Built once on first access, with membershipUrl and the market-signing interceptor fixed
         * at that moment.
         */
        val service by lazy {
            return@lazy Retrofit.Builder()
                    .baseUrl(RtMembership.membershipUrl)
                    .addConverterFactory(NetworkCommunication.getGsonConverterFactory())
                    .client(NetworkCommunication.createOkHttpClient(NetworkCommunication.getMarketHeaderAuthorizationInterceptor()))
                    .build()
                    .create(MarketsApiService::class.java)
        }
    }

    @GET("membership/{brand}/{country}")
    suspend fun getMembershipMarket(@Path("brand") brand: String, @Path("country") country: String): MarketDetailsNetwork

    @GET("membership/{brand}/{country}/engagements")
    suspend fun getMarketEngagements(@Path("brand") brand: String, @Path("country") country: String): MarketEngagementBulkNetwork

    @GET("membership/{brand}/{country}/rewards")
    suspend fun getMarketRewards(@Path("brand") brand: String, @Path("country") country: String): MarketRewardsBulkNetwork

    @GET("membership/{brand}/{country}/tiers")
    suspend fun getMarketTiers(@Path("brand") brand: String, @Path("country") country: String): MarketTiersNetwork
}
