/*
 * Drives a compact sport-activities overview screen: a state flow starts as Loading with
 * placeholder items and becomes Success or Error after the first page loads, and a shared flow
 * carries one-shot navigation actions. sportActivityUserArgs must be assigned before
 * fetchSportActivities, any click handler or the exception handler runs, since all of them read
 * it. A failure while loading is caught by the exception handler and shown as an Error state.
 */
package com.dradatro.android.sport.activities.features.overview.compact

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.sport.activities.features.domain.SportActivitiesError
import com.dradatro.android.sport.activities.features.domain.SportActivityUserArgs
import com.dradatro.android.sport.activities.features.domain.usecase.MergeSportActivitiesWithPhotosUseCase
import com.dradatro.android.sport.activities.features.mapper.SportActivitiesPageMapper
import com.dradatro.android.sport.activities.features.mapper.SportActivityUiMapper
import com.dradatro.android.sport.activities.features.overview.model.SportsActivitiesAction
import com.dradatro.android.sport.activities.features.overview.model.ViewState
import com.dradatro.android.sport.activities.features.tracking.SportActivitiesTracker
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SportActivitiesOverviewViewModel(
    mapper: SportActivitiesPageMapper,

    private val uiMapper: SportActivityUiMapper,

    private val tracker: SportActivitiesTracker,

    private val pageSize: Int,
) : ViewModel() {
    private val mergeUseCase = MergeSportActivitiesWithPhotosUseCase()
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var sportActivityUserArgs: SportActivityUserArgs

    /**
     * Set after construction; tracking and navigation that need it are skipped while it is null.
     */
    var userId: String? = null

    val viewState = MutableStateFlow<ViewState>(ViewState.Loading(mapper.createPlaceholders()))

    /**
     * The one-slot buffer lets a single emission go through without suspending while no collector
     * is ready; with no subscriber at all, an emitted action is dropped.
     */
    val actions = MutableSharedFlow<SportsActivitiesAction>(extraBufferCapacity = 1)

    /**
     * ownUser is true when the viewed profile's guid equals the viewer's own guid, so the mapper
     * can word the error for either case.
     */
    val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
        val ownUser = sportActivityUserArgs.run { userGuid == ownUserGuid }
        viewState.value =
            ViewState.Error(
                uiMapper.toUiError(throwable as Exception, ownUser),
            )
    }

    fun fetchSportActivities() {
        viewModelScope.launch(exceptionHandler) {
            val page = mergeUseCase.loadFirstPage(sportActivityUserArgs.userGuid, pageSize)
            viewState.value =
                when (page.sportActivities.isNotEmpty()) {
                    true ->
                        ViewState.Success(
                            page.sportActivities.mapIndexed { index, sportActivity ->
                                uiMapper.toUiModel(index, sportActivity)
                            },
                        )
                    false ->
                        ViewState.Error(
                            uiMapper.toUiError(
                                SportActivitiesError.NoSportActivityData,
                                sportActivityUserArgs.run { userGuid == ownUserGuid },
                            ),
                        )
                }
        }
    }

    fun openShowAllSportActivities() {
        viewModelScope.launch {
            // With no userId, neither the tracking call nor the navigation action happens.
            userId?.let { id ->
                tracker.trackClickOnShowAllSportActivities(id)
                actions.emit(SportsActivitiesAction.OpenShowAllSpotActivities(sportActivityUserArgs, id))
            }
        }
    }

    fun startAnActivity() {
        viewModelScope.launch {
            // Only tracking needs userId here; StartAnActivity is emitted even when userId is
            // null.
            userId?.let { id -> tracker.trackClickOnStartActivity(id, sportActivityUserArgs.profileType) }
            actions.emit(SportsActivitiesAction.StartAnActivity)
        }
    }
}
