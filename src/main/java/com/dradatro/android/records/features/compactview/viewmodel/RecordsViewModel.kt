/*
 * Drives a compact list of a user's recent achieved records. loadRecords and refresh fetch through
 * the use case, map each record for display and publish Loading then Success on uiState; a failure
 * goes through the shared exception handler, which publishes an empty or error state instead.
 * One-off navigation goes out on events, while tracker calls report scrolling and clicks. uiSource
 * and user are lateinit and must be set before any public method runs, since every path reads
 * them. The unmapped fetch result is kept so that card clicks can find a record by id.
 */
package com.dradatro.android.records.features.compactview.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.network.gamification.domain.Record
import com.dradatro.android.records.features.detailview.viewmodel.RecordUiSource
import com.dradatro.android.records.features.emptystates.EmptyItem
import com.dradatro.android.records.features.mapper.RecordUiMapper
import com.dradatro.android.records.features.mapper.RecordUiModel
import com.dradatro.android.records.tracking.RecordsTracker
import com.dradatro.android.records.usecases.FetchRecordArguments
import com.dradatro.android.records.usecases.FetchRecordsUseCase
import com.dradatro.android.records.usecases.RecordsError
import com.dradatro.android.records.usecases.UserData
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RecordsViewModel(
    private val recordUiMapper: RecordUiMapper,
    private val fetchRecordsUseCase: FetchRecordsUseCase,
    private val recordsTracker: RecordsTracker
) : ViewModel() {

    val uiState = MutableStateFlow<RecordsUIModel>(RecordsUIModel.Loading)
    /**
     * extraBufferCapacity of 1 gives tryEmit in onActionClicked room for one event even when no
     * collector is ready to take it.
     */
    val events = MutableSharedFlow<ActionUiEvent>(extraBufferCapacity = 1)

    lateinit var uiSource: RecordUiSource

    lateinit var user: UserData

    /**
     * Unmapped result of the latest fetch. It stays null until a fetch finishes and is searched by
     * onRecordCardClicked.
     */
    var records: List<Record>? = null
    /**
     * Set only after the last-item event has been tracked. onLastItemReached checks it before
     * launching another tracking call.
     */
    var hasReachedEnd = false

    // Maps a failed fetch to the matching empty or error state.
    private val exceptionHandler = CoroutineExceptionHandler { _, error ->
        val userData = user
        val appContext = recordUiMapper.context

        // Errors are matched by equality against RecordsError values. Any other throwable falls
        // through to the generic sad-face error state.
        val model = when (error) {
            RecordsError.NoPremiumUser -> {
                // The own profile gets an actionable empty state from the mapper, while other
                // profiles get a plain non-premium state.
                if (userData.isOwnUserProfile) {
                    RecordsUIModel.OwnUserNoPremium(recordUiMapper.buildNonPremiumEmptyState())
                } else {
                    RecordsUIModel.NonPremium
                }
            }
            RecordsError.NoRecordsEarned -> {
                if (userData.isOwnUserProfile) {
                    RecordsUIModel.OwnUserNoRecords(recordUiMapper.buildNoAchievementsEmptyState())
                } else {
                    // The message names the viewed user through firstName.
                    RecordsUIModel.NoRecords(
                        appContext.getString(
                            R.string.records_no_achivements_other_empty_state_message,
                            userData.firstName
                        )
                    )
                }
            }
            RecordsError.NotAllowedToSeeThisInfo -> RecordsUIModel.Error(
                icon = R.drawable.lock_closed_64,
                message = appContext.getString(
                    R.string.records_statistics_unauthorized_data,
                    userData.firstName
                )
            )
            RecordsError.NoConnection -> RecordsUIModel.Error(
                icon = R.drawable.cloud_crossed_out_64,
                message = appContext.getString(R.string.records_error_no_internet_state)
            )
            else -> RecordsUIModel.Error(
                icon = R.drawable.face_sad_64,
                message = appContext.getString(R.string.records_error_state_text)
            )
        }

        uiState.value = model
    }

    private suspend fun fetchRecords(): List<RecordUiModel> {
        // Requests RECENT_RECORDS_COUNT (7) achieved records for user.guid. A RecordsError thrown
        // here reaches exceptionHandler through the launching coroutine.
        records = fetchRecordsUseCase(
            FetchRecordArguments(
                count = RECENT_RECORDS_COUNT,
                userGuid = user.guid,
                onlyAchieved = true,
                isPremiumUser = user.isPremiumUser
            )
        )
        // A null result becomes an empty list, so Success can hold zero items.
        return records?.map { recordUiMapper.mapRecord(it, user.isOwnUserProfile, true) }.orEmpty()
    }

    fun loadRecords() {
        viewModelScope.launch(exceptionHandler) {
            uiState.value = RecordsUIModel.Loading
            val records = fetchRecords()
            // Tracks the number of mapped records. For example, 3 fetched records report 3,
            // together with whether this is the user's own profile.
            recordsTracker.trackProfileWithNRecords(user.isOwnUserProfile, records.size, uiSource)
            uiState.value = RecordsUIModel.Success(records)
        }
    }

    fun onInitialScroll() {
        viewModelScope.launch {
            recordsTracker.trackInitialScroll(uiSource, user.isOwnUserProfile)
        }
    }

    fun onLastItemReached() {
        if (!hasReachedEnd) {
            viewModelScope.launch {
                recordsTracker.trackLastItemVisible(uiSource, user.isOwnUserProfile)
                hasReachedEnd = true
            }
        }
    }

    fun onShowAllRecordsClicked() {
        viewModelScope.launch {
            // The event is emitted first, and the overview view is tracked after emit returns.
            events.emit(ActionUiEvent.OpenRecordsOverview(user, uiSource))
            recordsTracker.trackRecordsOverviewView(uiSource, user.isOwnUserProfile)
        }
    }

    fun onActionClicked(action: EmptyItem.Actions) {
        // Tracking is launched in its own coroutine, while the event is chosen and sent at once
        // without waiting for it.
        val event = when (action) {
            EmptyItem.Actions.OPEN_PAY_WALL -> {
                viewModelScope.launch {
                    recordsTracker.trackRecordSubscribePremium(uiSource)
                }
                ActionUiEvent.OpenPayWall(uiSource)
            }

            EmptyItem.Actions.OPEN_TRACK_ACTIVITY -> {
                viewModelScope.launch {
                    recordsTracker.trackRecordTrackActivityClicked(
                        source = uiSource,
                        ownProfile = user.isOwnUserProfile
                    )
                }
                ActionUiEvent.OpenTrackActivity
            }
        }
        // Non-suspending emit. It relies on the spare buffer slot when no collector is waiting.
        events.tryEmit(event)
    }

    /**
     * Same fetch-and-publish path as loadRecords, but it does not track the record count.
     */
    fun refresh() {
        viewModelScope.launch(exceptionHandler) {
            uiState.value = RecordsUIModel.Loading
            val records = fetchRecords()
            uiState.value = RecordsUIModel.Success(records)
        }
    }

    fun onRecordCardClicked(recordId: String) {
        viewModelScope.launch {
            // If no fetch has finished yet, or the id is not among the fetched records, the click
            // does nothing.
            val record = records?.firstOrNull { it.id == recordId } ?: return@launch
            recordsTracker.trackRecordClicked(record, uiSource, user.isOwnUserProfile)
            events.emit(ActionUiEvent.OpenRecordDetails(record, user, uiSource))
        }
    }

    companion object {
        private const val RECENT_RECORDS_COUNT = 7
    }
}
