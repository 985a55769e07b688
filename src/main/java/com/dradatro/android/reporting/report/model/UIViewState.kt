/*
 * States a report screen renders; only ERROR carries data, the report error to show.
 */
package com.dradatro.android.reporting.report.model

sealed class UIViewState {
    object EMPTY : UIViewState()
    object REPORTING : UIViewState()
    object SUCCESS : UIViewState()
    data class ERROR(val error: ReportNetworkState.ReportError) : UIViewState()
    object SELECTED: UIViewState()
}
