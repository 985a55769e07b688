/*
 * Supplies the user-report sending step to the shared report view model, which runs on
 * Dispatchers.Default. It takes the reporter GUID from the user repository and sends through the
 * remote repository.
 */
package com.dradatro.android.reporting.user

import com.dradatro.android.reporting.report.model.ReportInfo
import com.dradatro.android.reporting.report.model.ReportNetworkState
import com.dradatro.android.reporting.report.model.ReportReason
import com.dradatro.android.reporting.report.model.ReportViewModel
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.connectivity.ConnectionStateMonitor

import kotlinx.coroutines.Dispatchers

class ReportUserViewModel(connectionStateMonitor: ConnectionStateMonitor)
    : ReportViewModel(connectionStateMonitor, Dispatchers.Default) {

    private val repo: ReportUserRepo = RemoteReportUserRepo()
    private val userRepo: UserRepo = UserServiceLocator.getUserRepo3()

    override suspend fun sendReport(reportInfo: ReportInfo, reportReason: ReportReason): ReportNetworkState? {
        // Any other ReportInfo subtype yields null and nothing is sent.
        if (reportInfo !is ReportUserInfo) return null
        return try {
            // Only ReportError is caught below, so a failure in this lookup or cast propagates.
            val reporterGuid = userRepo.guid.invoke() as String
            // The reason is sent as its value string, with no comment.
            repo.reportUser(reporterGuid, reportInfo.userGuid, reportReason.value, null)
            ReportNetworkState.ReportSuccess
        } catch (e: ReportNetworkState.ReportError) {
            e
        }
    }
}
