/*
 * Drives the record detail screen from one RecordInfo. loadData maps the record into viewState,
 * and the click handlers turn user actions into one-off ActionUiEvent values on events. Tracker
 * calls are launched in viewModelScope alongside this work. viewState starts as Loading and each
 * loadData call sets it to Success or Error. Removal runs through the use case under an exception
 * handler that reports any failure as an error-message event.
 */
package com.dradatro.android.records.features.detailview.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.records.features.detailview.model.RecordInfo
import com.dradatro.android.records.features.mapper.RecordUiMapper
import com.dradatro.android.records.features.mapper.toSportTypeKey
import com.dradatro.android.records.tracking.RecordsTracker
import com.dradatro.android.records.usecases.RecordsError
import com.dradatro.android.records.usecases.RemoveRecordUseCase
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class RecordDetailViewModel(
    internal val recordInfo: RecordInfo,
    private val recordUiMapper: RecordUiMapper,
    private val removeRecordUseCase: RemoveRecordUseCase,
    private val recordsTracker: RecordsTracker,
) : ViewModel() {

    val viewState = MutableStateFlow<RecordDetailViewState>(RecordDetailViewState.Loading)
    /**
     * Holds one undelivered event so that tryEmit can succeed without suspending; with no
     * collector, emissions are dropped because nothing is replayed.
     */
    val events = MutableSharedFlow<ActionUiEvent>(
        extraBufferCapacity = 1,
    )
    /**
     * Catches failures from the removeRecord coroutine. Only a throwable equal to
     * RecordsError.NoConnection gets the no-internet text; any other throwable gets the generic
     * error text.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _: CoroutineContext, throwable: Throwable ->
        val errorMessage = if (throwable == RecordsError.NoConnection) {
            recordUiMapper.context.getString(R.string.records_error_no_internet_state)
        } else {
            recordUiMapper.context.getString(R.string.records_error_state_text)
        }
        events.tryEmit(ActionUiEvent.ShowErrorMessage(errorMessage))
    }

    fun loadData() {
        // Tracking runs in its own coroutine, so the state below is set without waiting for it.
        viewModelScope.launch {
            recordInfo.record?.let {
                recordsTracker.trackRecordDetailsView(
                    record = it,
                    source = recordInfo.source,
                    ownProfile = recordInfo.userData.isOwnUserProfile,
                )
            }
        }
        val uiModel = recordInfo.record?.let { record ->
            recordUiMapper.mapRecord(
                record = record,
                isPremium = recordInfo.userData.isPremiumUser,
                applyStyleToUnits = false,
            )
        }
        // A missing record leaves uiModel null and so gives Error; nothing here sets the state
        // back to Loading.
        val newState = uiModel?.let { RecordDetailViewState.Success(uiModel = it) } ?: RecordDetailViewState.Error
        viewState.value = newState
    }

    fun openSharingOrActivityTracking() {
        val record = recordInfo.record
        // Achieved records open sharing; all other records count as a start-activity click and
        // open tracking.
        val event = if (record?.isAchieved == true) {
            // Tracking is fire-and-forget, and the sharing event carries a freshly mapped model
            // rather than the one already held in viewState.
            record?.let {
                viewModelScope.launch {
                    recordsTracker.trackShareRecordClicked(it.type.key, it.toSportTypeKey())
                }
                ActionUiEvent.OpenSharing(
                    uiModel = recordUiMapper.mapRecord(
                        record = it,
                        isPremium = recordInfo.userData.isPremiumUser,
                        applyStyleToUnits = false,
                    )
                )
            }
        } else {
            viewModelScope.launch {
                // When there is no record, null keys are passed and the tracking branch still goes
                // on to emit an event.
                recordsTracker.trackRecordTrackActivityClicked(record?.type?.key, record?.toSportTypeKey())
            }
            if (record?.isAchieved == true) {
                record?.let {
                    ActionUiEvent.OpenSharing(
                        uiModel = recordUiMapper.mapRecord(
                            record = it,
                            isPremium = recordInfo.userData.isPremiumUser,
                            applyStyleToUnits = false,
                        )
                    )
                }
            } else {
                // Maps the record's sport type (by position) to the activity tracking sport type id
                val sportTypeId = when (record?.sportType?.ordinal) {
                    // Example: ordinals 3 and 6 both give 3, while ordinal 0 or a null record
                    // falls to else and gives -1.
                    1 -> 1
                    2 -> 19
                    3, 6 -> 3
                    4 -> 7
                    5 -> 4
                    7 -> 34
                    else -> -1
                }
                ActionUiEvent.OpenActivityTracking(sportType = sportTypeId)
            }
        }
        // event is null only when the sharing branch saw a null record; tryEmit drops the event if
        // the buffer is full.
        event?.let { events.tryEmit(it) }
    }

    /**
     * The secondary button ("check activity") opens the activity in which the record was achieved.
     */
    fun onSecondaryCtaClicked() {
        // No event is sent when the record or its session is absent.
        recordInfo.record?.session?.let { events.tryEmit(ActionUiEvent.OpenActivityDetails(it.id)) }
    }

    fun onRemoveRecordClick() {
        viewModelScope.launch {
            // Unlike tryEmit, emit suspends until there is buffer space instead of dropping the
            // event.
            events.emit(ActionUiEvent.OpenRemoveRecordDialog)
        }
    }

    fun removeRecord() {
        // The steps run in order: loading event, removal, removed event, then tracking. If the use
        // case throws, the handler shows an error and the removed event and tracking are skipped.
        // A null record ends the coroutine before anything is emitted.
        viewModelScope.launch(exceptionHandler) {
            val record = recordInfo.record ?: return@launch
            events.emit(ActionUiEvent.RemovedRecordLoading)
            val userGuid = recordInfo.userData.guid
            removeRecordUseCase(record, userGuid)
            events.emit(ActionUiEvent.RecordRemoved)
            recordsTracker.trackRecordRemoveClicked(record)
        }
    }
}
