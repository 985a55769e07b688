/*
 * Picks a random workout id from workoutRepo and builds its WorkoutData through
 * StandaloneWorkoutDataUseCase, which by default shares the same workoutRepo and the given
 * exerciseRepo.
 */
package com.dradatro.android.results.features.workout.data

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.features.workoutv2.domain.WorkoutRepo
import io.reactivex.Maybe
import kotlinx.coroutines.rx2.rxMaybe
import kotlinx.coroutines.withContext

class RandomWarmUpWorkoutDataUseCase(
    private val workoutRepo: WorkoutRepo = Locator.instance.workoutLocator.workoutRepo,
    exerciseRepo: ExerciseRepo = Locator.instance.exerciseLocator.exerciseRepo,
    private val workoutDataUseCase: StandaloneWorkoutDataUseCase =
        StandaloneWorkoutDataUseCase(exerciseRepo, workoutRepo)
) {

    suspend operator fun invoke(): WorkoutData? = withContext(RtDispatchers.io) {
        // An empty id list makes randomOrNull return null, so the call returns null without
        // loading any workout.
        val warmUpId = workoutRepo.getWorkoutIds().randomOrNull() ?: return@withContext null
        workoutDataUseCase(warmUpId)
    }

    /**
     * rxMaybe completes empty when invoke returns null and emits the data otherwise.
     */
    fun invokeRx(): Maybe<WorkoutData> = rxMaybe { invoke() }
}
