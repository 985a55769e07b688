/*
 * Drives the records overview screen. getClusteredRecords fetches up to 100 records for the user
 * in recordInfo, clusters them, maps them to UiModel rows and publishes them through viewState.
 * Failures inside that coroutine become error or empty states through the exception handler. The
 * full mapped list stays in allRecordsList, so filterRecords can narrow the rows by sport without
 * refetching. User actions are reported to RecordsTracker in their own coroutines, and navigation
 * requests go out once each on events.
 */
package com.dradatro.android.records.features.overview.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.network.gamification.domain.Record
import com.dradatro.android.records.features.detailview.model.RecordInfo
import com.dradatro.android.records.features.detailview.viewmodel.RecordUiSource
import com.dradatro.android.records.features.emptystates.EmptyItem
import com.dradatro.android.records.features.mapper.RecordUiMapper
import com.dradatro.android.records.features.overview.view.sportrecordsoverview.sportsfilter.SportFilter
import com.dradatro.android.records.repo.RemoteRecordsRepo
import com.dradatro.android.records.tracking.RecordsTracker
import com.dradatro.android.records.usecases.ClusterRecordsUseCase
import com.dradatro.android.records.usecases.FetchRecordArguments
import com.dradatro.android.records.usecases.FetchRecordsUseCase
import com.dradatro.android.records.usecases.RecordsError
import com.dradatro.android.network.gamification.domain.SportType
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RecordsOverviewViewModel(
    private val recordInfo: RecordInfo,
    private val recordUiMapper: RecordUiMapper,
    private val recordsTracker: RecordsTracker
) : ViewModel() {

    // Maps a failed records load to an error or empty view state
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        viewState.value =
            when (throwable) {
                RecordsError.NoConnection -> ViewState.Error(
                    icon = R.drawable.cloud_crossed_out_64,
                    message = recordUiMapper.context.getString(R.string.records_error_no_internet_state)
                )

                // NoPremiumUser and NoRecordsEarned still show the default clusters, mapped for
                // own or foreign profile, next to the empty-state item.
                RecordsError.NoPremiumUser -> ViewState.NotPremium(
                    recordUiMapper.buildNonPremiumEmptyState(),
                    recordUiMapper.mapClusters(
                        RecordUiMapper.createDefaultClusters(),
                        recordInfo.userData.isOwnUserProfile
                    )
                )

                // The message is formatted with the profile owner's first name.
                RecordsError.NotAllowedToSeeThisInfo -> ViewState.Error(
                    icon = R.drawable.lock_closed_64,
                    message = recordUiMapper.context.getString(
                        R.string.records_statistics_unauthorized_data,
                        recordInfo.userData.firstName
                    )
                )

                RecordsError.NoRecordsEarned -> ViewState.NoRecordsEarned(
                    recordUiMapper.buildNoAchievementsEmptyState(),
                    recordUiMapper.mapClusters(
                        RecordUiMapper.createDefaultClusters(),
                        recordInfo.userData.isOwnUserProfile
                    )
                )

                else -> ViewState.Error(
                    icon = R.drawable.face_sad_64,
                    message = recordUiMapper.context.getString(R.string.records_error_state_text)
                )
            }
    }

    /**
     * Holds the unfiltered result of the last successful load and is null before that. Each filter
     * reads from this list, so switching from one sport to another starts again from every row.
     */
    private var allRecordsList: List<UiModel>? = null

    /**
     * Starts as Loading, and each getClusteredRecords call resets it to Loading.
     */
    val viewState = MutableStateFlow<ViewState>(ViewState.Loading)

    /**
     * With replay 0, an event emitted while nothing collects is not kept. The single extra buffer
     * slot lets tryEmit pass an event to a busy collector without suspending.
     */
    val events = MutableSharedFlow<Event>(extraBufferCapacity = 1)

    private val clusterRecordsUseCase = ClusterRecordsUseCase()

    private val fetchRecordsUseCase = FetchRecordsUseCase(RemoteRecordsRepo())

    fun filterRecords(filter: SportFilter) {
        val currentAllRecords = allRecordsList
        val currentViewState = viewState.value
        // Filtering needs a loaded list and a Success state. In every other state the view is left
        // unchanged, but the click is still tracked below.
        if (currentAllRecords != null && currentViewState is ViewState.Success) {
            when (filter) {
                SportFilter.ALL -> viewState.value =
                    ViewState.Success(currentAllRecords, isFiltered = false)

                else -> {
                    // Filters not listed here fall back to UNDEFINED, which keeps only rows whose
                    // sportType is UNDEFINED.
                    val selectedSportType = when (filter) {
                        SportFilter.CYCLING -> SportType.CYCLING
                        SportFilter.WALKING -> SportType.WALKING
                        SportFilter.RUNNING -> SportType.RUNNING
                        SportFilter.HIKING -> SportType.HIKING
                        SportFilter.MOUNTAIN_BIKING -> SportType.MOUNTAIN_BIKING
                        SportFilter.RACE_CYCLING -> SportType.RACE_CYCLING
                        SportFilter.STRENGTH_TRAINING -> SportType.STRENGTH_TRAINING
                        else -> SportType.UNDEFINED
                    }

                    // For example, with RUNNING and CYCLING rows, the CYCLING filter gives a
                    // Success holding only the CYCLING row, with isFiltered set to true.
                    viewState.value =
                        ViewState.Success(currentAllRecords
                            .filter { it.sportType == selectedSportType },
                            isFiltered = true
                        )
                }
            }
        }

        viewModelScope.launch {
            recordsTracker.trackRecordFilterClicked(filter.key)
        }
    }

    fun getClusteredRecords() {
        // An exception from the fetch, clustering or mapping reaches exceptionHandler, which
        // replaces Loading. In that case allRecordsList keeps its previous value.
        viewModelScope.launch(exceptionHandler) {
            viewState.value = ViewState.Loading

            // onlyAchieved = false also requests records that are not yet achieved, up to 100 of
            // them.
            val result = fetchRecordsUseCase(
                FetchRecordArguments(
                    count = 100,
                    userGuid = recordInfo.userData.guid,
                    onlyAchieved = false,
                    isPremiumUser = recordInfo.userData.isPremiumUser
                )
            )

            val clusterRecords = clusterRecordsUseCase(result)

            allRecordsList = recordUiMapper.mapClusters(clusterRecords, recordInfo.userData.isOwnUserProfile)

            // allRecordsList is assigned just above in the same coroutine.
            viewState.value = ViewState.Success(allRecordsList!!, isFiltered = false)
        }
    }

    fun handleEmptyAction(action: EmptyItem.Actions) {
        when (action) {
            EmptyItem.Actions.OPEN_PAY_WALL -> {
                viewModelScope.launch {
                    recordsTracker.trackRecordSubscribePremium(recordInfo.source)
                }
                // Tracking is only launched here, so tryEmit does not wait for it.
                events.tryEmit(Event.OpenPayWall)
            }

            EmptyItem.Actions.OPEN_TRACK_ACTIVITY -> {
                viewModelScope.launch {
                    recordsTracker.trackRecordTrackActivityClicked(
                        source = recordInfo.source,
                        ownProfile = recordInfo.userData.isOwnUserProfile
                    )
                }
                events.tryEmit(Event.OpenTrackActivity)
            }
        }
    }

    fun openRecordDetails(record: Record) {
        viewModelScope.launch {
            // emit can suspend while the buffer is full. The click is tracked only after emit
            // returns, which is the opposite of the order in handleEmptyAction.
            events.emit(Event.OpenRecordDetails(record, recordInfo.userData))
            recordsTracker.trackRecordClicked(
                record = record,
                source = RecordUiSource.RECORDS_OVERVIEW,
                ownProfile = recordInfo.userData.isOwnUserProfile
            )
        }
    }
}
