package com.dradatro.android.network.hdc.endpoint

import com.dradatro.android.network.hdc.data.HDCStructure
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path

/**
 * Retrofit endpoint for historical data compliance requests.
 */
internal interface HDCEndpoint {

    /**
     * Returns the current state of an HDC for the given user.
     *
     * @param userId the user id
     * @return the current HDC state
     */
    @GET("historical_data_compliance/v1/users/{user_guid}/data_transfer_approval")
    suspend fun getHDC(@Path("user_guid") userId: String): HDCStructure

    /**
     * Updates the current HDC for the given user.
     *
     * @param userId  the user id
     * @param content the updated HDC
     * @return the new HDC
     */
    @PATCH("historical_data_compliance/v1/users/{user_guid}/data_transfer_approval")
    suspend fun setHDC(@Path("user_guid") userId: String, @Body content: HDCStructure): HDCStructure
}
