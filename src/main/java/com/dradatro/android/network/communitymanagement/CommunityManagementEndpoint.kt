/*
 * Declares the one HTTP call of this area: a suspend POST that sends a report structure as the
 * body and returns nothing.
 */
package com.dradatro.android.network.communitymanagement

import com.dradatro.android.network.communitymanagement.data.ReportStructure
import retrofit2.http.Body
import retrofit2.http.POST

interface CommunityManagementEndpoint {
    @POST("/community_management/v1/reports")
    suspend fun reportUserV1(@Body reportUserStructure: ReportStructure)
}
