/*
 * Public entry point for reporting a user. It builds the report payload, sends it through the
 * shared wrapper, and turns every failure into one of the CommunityManagementError objects, so
 * callers handle only that sealed type.
 */
package com.dradatro.android.network.communitymanagement

import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.communitymanagement.data.CommunityManagementError
import com.dradatro.android.network.communitymanagement.data.ReportStructure
import java.net.ConnectException
import java.net.UnknownHostException
import retrofit2.HttpException

object RtNetworkCommunityManagement {
    suspend fun reportUser(ownUserGuid: String, userGuid: String, reportReason: String, comment: String?) {
        try {
            val reportStructure = ReportStructure(ownUserGuid, userGuid, reportReason, comment)

            RtNetworkWrapper
                .getWrapper(RtNetworkCommunityManagementInternal::class.java)
                .reportUserV1(reportStructure)
        } catch (e: Throwable) {
            // The branches are checked in order: connection and host lookup failures become
            // NoConnection, and an HTTP 403 becomes NotAllowedToSeeThisInfo. Any other throwable,
            // including other HTTP codes such as 500, becomes OtherError.
            throw when {
                e is ConnectException || e is UnknownHostException -> {
                    CommunityManagementError.NoConnection
                }

                e is HttpException &&
                    e.response()?.code() == 403 -> {
                    CommunityManagementError.NotAllowedToSeeThisInfo
                }

                else -> {
                    CommunityManagementError.OtherError
                }
            }
        }
    }
}
