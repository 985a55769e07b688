/*
 * Handles a tap on the suggested workout. It tracks the open with the workout id, then turns the
 * workout into detail data and emits one navigation event on the view model's events flow.
 */
package com.dradatro.android.results.features.main.workoutstab.suggested

import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.domain.workout.BaseWorkout
import com.dradatro.android.results.domain.workout.SoldaVik
import com.dradatro.android.results.domain.workout.Workout
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import kotlinx.coroutines.launch

fun SuggestedWorkoutViewModel.onWorkoutDetails(entity: BaseWorkout) {
    viewModelScope.launch {
        workoutTabTracker.trackOpenDetailsSuggestedWorkout(entity.id)
        when (entity) {
            is Workout -> {
                // A null result from the use case emits no event, even though the tap was already
                // tracked.
                standaloneWorkoutWithPersonalBestUseCase.invoke(entity)?.let {
                    events.emit(SuggestedWorkoutViewModel.ViewEvent.OpenWorkoutDetail(it))
                }
            }

            is SoldaVik -> {
                events.emit(SuggestedWorkoutViewModel.ViewEvent.OpenSoldaVikDetail(SoldaVikData(entity)))
            }
        }
    }
}
