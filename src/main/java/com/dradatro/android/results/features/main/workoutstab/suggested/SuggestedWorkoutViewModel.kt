/*
 * Holds the suggested-workout screen's dependencies and its two outputs. The state flow is written
 * by loadData and the event flow by onWorkoutDetails, both extension functions that use the
 * internal members.
 */
package com.dradatro.android.results.features.main.workoutstab.suggested

import androidx.lifecycle.ViewModel
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.domain.workout.BaseWorkout
import com.dradatro.android.results.features.main.workoutstab.repo.UserRepo
import com.dradatro.android.results.features.main.workoutstab.tracking.WorkoutTabTracker
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.features.workout.data.StandaloneWorkoutWithPersonalBestUseCase
import com.dradatro.android.results.usecases.GetSuggestedWorkoutUseCase
import com.dradatro.android.ui.components.contentcard.RtContentCard
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterNotNull

class SuggestedWorkoutViewModel : ViewModel() {
    sealed class ViewEvent {
        class OpenWorkoutDetail(val workoutData: StandaloneWorkoutData) : ViewEvent()
        class OpenSoldaVikDetail(val soldaVikData: SoldaVikData) : ViewEvent()
    }

    data class ViewState(
        val welcomeViewData: WelcomeData,
        val suggestedWorkoutViewData: RtContentCard.Data?,
        val workout: BaseWorkout?
    )

    /**
     * Each dependency is created directly when the view model is constructed.
     */
    internal val getSuggestedWorkoutUseCase = GetSuggestedWorkoutUseCase()
    internal val userRepo = UserRepo()
    internal val standaloneWorkoutWithPersonalBestUseCase =
        StandaloneWorkoutWithPersonalBestUseCase()
    internal val workoutTabTracker = WorkoutTabTracker()
    /**
     * loadData's helpers switch to this dispatcher for their repository and resource work.
     */
    internal val ioDispatcher: CoroutineDispatcher = RtDispatchers.io

    /**
     * Starts as null, so no state exists before the first emission; nonNullViewStateFlow hides
     * that null from observers.
     */
    internal val viewStateFlow = MutableStateFlow<ViewState?>(null)
    val nonNullViewStateFlow = viewStateFlow.filterNotNull()
    /**
     * With no replay or buffer, emit suspends until current collectors take the event, and an
     * event emitted while nothing collects is lost.
     */
    internal val events = MutableSharedFlow<ViewEvent>()
    val eventFlow = events as SharedFlow<ViewEvent>
}
