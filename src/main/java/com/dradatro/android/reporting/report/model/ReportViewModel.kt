/*
 * Holds a chosen report reason and drives a report through states published on viewState.
 * Subclasses supply the network send. submitReport checks connectivity first, then the chosen
 * reason, then posts REPORTING and maps the send result to SUCCESS or ERROR.
 */
package com.dradatro.android.reporting.report.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.util.connectivity.ConnectionStateMonitor
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

abstract class ReportViewModel(
    connectionStateMonitor: ConnectionStateMonitor,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    var reportReason: ReportReason? = null
    protected val connectivity: ConnectivityReceiver = connectionStateMonitor
    val viewState = MutableLiveData<UIViewState>()

    abstract suspend fun sendReport(reportInfo: ReportInfo, reason: ReportReason): ReportNetworkState?

    fun selectReportReason(reportReason: ReportReason) {
        // The reason is stored inside the launched coroutine, so it is set only after this call
        // returns and the dispatcher runs it.
        viewModelScope.launch(dispatcher) {
            this@ReportViewModel.reportReason = reportReason
            viewState.postValue(UIViewState.SELECTED)
        }
    }

    fun submitReport(reportInfo: ReportInfo) {
        if (!connectivity.isConnected()) {
            viewState.postValue(UIViewState.ERROR(ReportNetworkState.ReportError.NoConnection))
            return
        }
        // With no reason chosen, or one whose requiresText is set, nothing is sent or posted.
        reportReason?.let { reason ->
            if (reason.requiresText) return
            viewModelScope.launch(dispatcher) {
                viewState.postValue(UIViewState.REPORTING)
                // A null result, or any state that is neither success nor error, becomes ERROR
                // with OtherError.
                when (val state = sendReport(reportInfo, reason)) {
                    is ReportNetworkState.ReportSuccess -> viewState.postValue(UIViewState.SUCCESS)
                    is ReportNetworkState.ReportError -> viewState.postValue(UIViewState.ERROR(state))
                    else -> viewState.postValue(UIViewState.ERROR(ReportNetworkState.ReportError.OtherError))
                }
            }
        }
    }
}
