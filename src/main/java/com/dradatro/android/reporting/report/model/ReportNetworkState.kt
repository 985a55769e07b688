package com.dradatro.android.reporting.report.model

/**
 * Report outcomes. The error cases extend Exception, so the repo can throw them and the view model
 * can return them as plain state values.
 */
sealed interface ReportNetworkState {
    object ReportSuccess : ReportNetworkState
    sealed class ReportError : Exception(), ReportNetworkState {
        object NoConnection : ReportError()
        object NotAllowedToSeeThisInfo : ReportError()
        object OtherError : ReportError()
    }
}
