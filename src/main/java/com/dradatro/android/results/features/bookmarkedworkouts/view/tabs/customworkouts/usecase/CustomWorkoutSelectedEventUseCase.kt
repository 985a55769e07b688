/*
 * Turns a custom workout id into a selection event on the IO dispatcher. It loads the workout from
 * the repository, converts it into creator workout data, and wraps that data with the workout's id
 * and name.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.view.tabs.customworkouts.usecase

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.bookmarkedworkouts.usecase.CustomWorkoutToCreatorWorkoutDataUseCase
import com.dradatro.android.results.features.workout.events.WorkoutSelectedEvent
import com.dradatro.android.results.features.workoutv2.domain.CustomWorkoutDomainRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CustomWorkoutSelectedEventUseCase {
    private val customWorkoutRepo: CustomWorkoutDomainRepo = Locator.instance.workoutLocator.customWorkoutRepo
    private val creatorWorkoutDataUseCase = CustomWorkoutToCreatorWorkoutDataUseCase()
    private val dispatcher: CoroutineDispatcher = RtDispatchers.io

    suspend operator fun invoke(workoutId: String) = withContext(dispatcher) {
        // An unknown id yields null instead of an event, so callers must handle a missing workout.
        // The id in the event comes from the loaded workout, not from the argument.
        customWorkoutRepo.getWorkoutById(workoutId)?.let { workout ->
            creatorWorkoutDataUseCase.invoke(workout).let {
                WorkoutSelectedEvent.CustomWorkoutSelectedEvent(
                    it,
                    workout.id,
                    workout.name
                )
            }
        }
    }
}
