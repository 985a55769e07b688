/*
 * Sends a report in the background and exposes its progress as LiveData. A submit first posts
 * REPORTING, then calls the repo for user reports and posts SUCCESS or ERROR. Repo errors arrive
 * as thrown ReportError values and become the error state. The collaborators are constructor
 * defaults, so tests can pass in replacements.
 */
package com.dradatro.android.reporting.report.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.reporting.user.RemoteReportUserRepo
import com.dradatro.android.reporting.user.ReportUserInfo
import com.dradatro.android.reporting.user.ReportUserRepo
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ReportAdditionalDetailsViewModel(
    private val reportUserRepo: ReportUserRepo = RemoteReportUserRepo(),
    private val backgroundDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val userRepo: UserRepo = UserServiceLocator.userRepo,
) : ViewModel() {

    /**
     * Updated with postValue, since the updates come from the background dispatcher and not the
     * main thread.
     */
    val viewState: MutableLiveData<UIViewState> = MutableLiveData()

    private suspend fun submitReport(
        info: ReportInfo,
        reportReason: ReportReason,
        otherText: String,
    ): ReportNetworkState? {
        when (info) {
            is ReportUserInfo -> {
                // Returns the caught exception as a value, so callers branch on the result instead
                // of catching.
                return try {
                    reportUserRepo.reportUser(
                        reporterGuid = userRepo.guid(),
                        reportedUserGuid = info.userGuid,
                        reason = reportReason.value,
                        comment = otherText,
                    )
                    ReportNetworkState.ReportSuccess
                } catch (e: ReportNetworkState.ReportError) {
                    e
                }
            }
            else -> {
                // Returns null for any info that is not a user report; the caller shows this as
                // OtherError.
                return null
            }
        }
    }

    fun onReportSubmit(reportInfo: ReportInfo, otherText: String) {
        // The reason is fixed to OTHER, so the repo always receives "other" together with the free
        // text.
        val reportReason = ReportReason.OTHER
        // Exceptions other than ReportError are not caught and escape this coroutine.
        viewModelScope.launch(backgroundDispatcher) {
            viewState.postValue(UIViewState.REPORTING)
            val reportNetworkState = submitReport(reportInfo, reportReason, otherText)
            when (reportNetworkState) {
                is ReportNetworkState.ReportSuccess -> {
                    viewState.postValue(UIViewState.SUCCESS)
                }
                is ReportNetworkState.ReportError -> {
                    viewState.postValue(UIViewState.ERROR(reportNetworkState))
                }
                else -> {
                    // unsupported report info type, no report was sent
                    viewState.postValue(UIViewState.ERROR(ReportNetworkState.ReportError.OtherError))
                }
            }

        }
    }
}
