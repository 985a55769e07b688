/*
 * Navigation requests from the compact records view. Each carries what its target screen needs:
 * the overview gets the user and RecordUiSource, details also gets the Record, and the paywall
 * gets only the source.
 */
package com.dradatro.android.records.features.compactview.viewmodel

import com.dradatro.android.network.gamification.domain.Record
import com.dradatro.android.records.features.detailview.viewmodel.RecordUiSource
import com.dradatro.android.records.usecases.UserData

sealed class ActionUiEvent {
    data class OpenRecordsOverview(val user: UserData, val uiSource: RecordUiSource) : ActionUiEvent()
    data class OpenRecordDetails(val record: Record, val user: UserData, val uiSource: RecordUiSource) : ActionUiEvent()
    data class OpenPayWall(val uiSource: RecordUiSource) : ActionUiEvent()
    object OpenTrackActivity : ActionUiEvent()
}
