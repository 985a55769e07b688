/*
 * Retrofit contract for a user's gamification records: a paged, sorted and filtered list, and a
 * delete by record id.
 */
package com.dradatro.android.network.gamification

import com.dradatro.android.network.gamification.data.RecordsStructure
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface GamificationEndpoint {

    /**
     * Response<Unit> means a failed delete comes back as a non-2xx response, not an exception.
     */
    @DELETE("/gamification/v3/users/{userGuid}/records/{recordId}")
    suspend fun deleteRecordV3(@Path("userGuid") userGuid: String?, @Path("recordId") recordId: String?): Response<Unit>

    /**
     * Retrofit rejects a null query map with IllegalArgumentException.
     */
    @GET("/gamification/v3/users/{userGuid}/records")
    suspend fun getRecordsV3(@Path("userGuid") userGuid: String?,
                             @QueryMap pagination: Map<String, String>?,
                             @Query("sort") sort: String?,
                             @QueryMap filter: Map<String, String>?): RecordsStructure

}
