/*
 * Sends a user report through RtNetworkCommunityManagement and turns any CommunityManagementError
 * it raises into a ReportNetworkState.ReportError, which is thrown to the caller.
 */
package com.dradatro.android.reporting.user

import com.dradatro.android.network.communitymanagement.RtNetworkCommunityManagement
import com.dradatro.android.network.communitymanagement.data.CommunityManagementError
import com.dradatro.android.reporting.report.model.ReportNetworkState

class RemoteReportUserRepo : ReportUserRepo {
    override suspend fun reportUser(
        reporterGuid: String,
        reportedUserGuid: String,
        reason: String,
        comment: String?
    ) {
        try {
            RtNetworkCommunityManagement.reportUser(reporterGuid, reportedUserGuid, reason, comment)
        } catch (e: CommunityManagementError) {
            // Only NoConnection and NotAllowedToSeeThisInfo keep their meaning; every other
            // CommunityManagementError becomes OtherError, and exceptions of other types pass
            // through unchanged.
            throw when (e) {
                is CommunityManagementError.NoConnection -> ReportNetworkState.ReportError.NoConnection
                is CommunityManagementError.NotAllowedToSeeThisInfo -> ReportNetworkState.ReportError.NotAllowedToSeeThisInfo
                else -> ReportNetworkState.ReportError.OtherError
            }
        }
    }
}
