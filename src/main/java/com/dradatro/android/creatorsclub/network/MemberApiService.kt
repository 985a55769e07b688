package com.dradatro.android.creatorsclub.network

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.network.data.CreateMemberBody
import com.dradatro.android.creatorsclub.network.data.member.MemberDetailsNetwork
import com.dradatro.android.creatorsclub.network.data.member.MemberEngagementsBulkNetwork
import com.dradatro.android.creatorsclub.network.data.member.MemberRewardsBulkNetwork
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The member endpoints of the membership backend: a member is addressed by brand, country and
 * euci.
 */
interface MemberApiService {

    companion object {
        /**
         * Built once on first access, with membershipUrl and the token-signing interceptor fixed
         * at that moment.
         */
        val service by lazy {
            return@lazy Retrofit.Builder()
                    .baseUrl(RtMembership.membershipUrl)
                    .addConverterFactory(NetworkCommunication.getGsonConverterFactory())
                    .client(NetworkCommunication.createOkHttpClient(NetworkCommunication.getMembershipHeaderAuthorizationInterceptor()))
                    .build()
                    .create(MemberApiService::class.java)
        }
    }

    /**
     * The details of the member of this app's user in the user's market (country).
     */
    @GET("membership/{brand}/{country}/members/{euci}")
    suspend fun fetchMemberDetails(
            @Path("brand") brand: String = "ADI",
            @Path("country") country: String = RtMembership.config.userCountry,
            @Path("euci") euci: String = RtMembership.config.userId
    ): MemberDetailsNetwork

    @PUT("membership/{brand}/{country}/members/{euci}")
    suspend fun createMember(
            @Path("brand") brand: String,
            @Path("euci") euci: String,
            @Path("country") country: String,
            @Body body: CreateMemberBody
    )

    @GET("membership/{brand}/{country}/members/{euci}/engagements")
    suspend fun getMemberEngagements(
            @Path("brand") brand: String,
            @Path("country") country: String,
            @Path("euci") euci: String,
            @QueryMap queryMap: Map<String, String>
    ): MemberEngagementsBulkNetwork

    @GET("membership/{brand}/{country}/members/{euci}/rewards")
    suspend fun getMemberRewards(
            @Path("brand") brand: String,
            @Path("country") country: String,
            @Path("euci") euci: String
    ): MemberRewardsBulkNetwork
}
