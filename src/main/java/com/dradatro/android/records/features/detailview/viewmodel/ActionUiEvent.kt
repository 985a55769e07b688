/*
 * The events the record detail view model sends to its screen: opening tracking, activity details
 * or sharing, the remove-record dialog, error messages, and the loading and finished states of a
 * removal.
 */
package com.dradatro.android.records.features.detailview.viewmodel

import com.dradatro.android.records.features.mapper.RecordUiModel

sealed class ActionUiEvent {
    data class OpenActivityTracking(val sportType: Int) : ActionUiEvent()
    /**
     * If the caller gives no source, it is tagged "records".
     */
    data class OpenActivityDetails(val activityId: String, val uiSource: String = "records") : ActionUiEvent()
    data class OpenSharing(val uiModel: RecordUiModel) : ActionUiEvent()
    object OpenRemoveRecordDialog : ActionUiEvent()
    data class ShowErrorMessage(val message: String) : ActionUiEvent()
    object RecordRemoved : ActionUiEvent()
    object RemovedRecordLoading : ActionUiEvent()
}
