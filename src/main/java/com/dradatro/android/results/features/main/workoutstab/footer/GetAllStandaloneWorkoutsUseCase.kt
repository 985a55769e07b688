/*
 * Resolves the workouts stored under the "standalone_workouts" list by turning each emitted list
 * of ids into loaded workouts. When that load yields nothing, the workouts for the default keys
 * are used instead.
 */
package com.dradatro.android.results.features.main.workoutstab.footer

import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.domain.workout.Workout
import com.dradatro.android.results.features.workoutlist.db.WorkoutListRepo
import com.dradatro.android.results.features.workoutv2.WorkoutConstants
import com.dradatro.android.results.features.workoutv2.domain.WorkoutRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetAllStandaloneWorkoutsUseCase(
    private val workoutListRepo: WorkoutListRepo = Locator.workoutLocator.workoutListRepo,
    private val workoutRepo: WorkoutRepo = Locator.workoutLocator.workoutRepo
) {

    suspend operator fun invoke(): Flow<List<Workout>> {
        val workoutIds = workoutListRepo.getWorkoutIdsByListId("standalone_workouts")
        // The repository is queried again on every id emission, so an empty id list or
        // unresolvable ids both end in the default set.
        return workoutIds.map { ids ->
            val workouts = workoutRepo.getWorkouts(ids)
            // Fall back to the default workouts when the list holds none
            workouts.takeIf { it.isNotEmpty() } ?: workoutRepo.getWorkouts(WorkoutConstants.workoutKeys)
        }
    }
}
