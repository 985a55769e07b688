/*
 * Defines the Retrofit client for the offers backend. A companion builds one implementation on
 * first use, pointed at RtMembership.offersUrl and signed by the offers interceptor. The suspend
 * methods describe the list and claim calls.
 */
package com.dradatro.android.creatorsclub.network

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.network.data.offers.ClaimOfferNetwork
import com.dradatro.android.creatorsclub.network.data.offers.ClaimOfferRequestBody
import com.dradatro.android.creatorsclub.network.data.offers.OffersNetwork
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OffersApiService {

    companion object {
        /**
         * The base URL is read only once, when service is first touched, so later changes to
         * RtMembership.offersUrl are not seen. Retrofit rejects a base URL that does not end in
         * "/".
         */
        val service by lazy {
            return@lazy Retrofit.Builder()
                    .baseUrl(RtMembership.offersUrl)
                    .addConverterFactory(NetworkCommunication.getGsonConverterFactory())
                    .client(NetworkCommunication.createOkHttpClient(NetworkCommunication.getOffersHeaderAuthorizationInterceptor()))
                    .build()
                    .create(OffersApiService::class.java)
        }
    }

    /**
     * Every parameter is a non-null String or Int, so all eight query keys are always sent; page 0
     * and size 20, for example, appear as page=0&size=20.
     */
    @GET("offers")
    suspend fun getOffers(@Query("sort") sort: String,
                          @Query("page") page: Int,
                          @Query("size") size: Int,
                          @Query("type") type: String,
                          @Query("status") status: String,
                          @Query("country") country: String,
                          @Query("brand") brand: String,
                          @Query("euci") euci: String): OffersNetwork

    /**
     * offerId fills the path, so 42 calls offers/42/claim. The request body is turned into JSON by
     * the shared Gson factory.
     */
    @POST("offers/{offerId}/claim")
    suspend fun claimOffer(@Path("offerId") offerId: Int, @Body claimOfferRequestBody: ClaimOfferRequestBody): ClaimOfferNetwork

}
