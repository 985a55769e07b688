/*
 * Clears locally stored training content on the IO dispatcher, with separate flags for exercises
 * and for workouts. Repositories are read from Locator when the use case is constructed, so
 * Locator must already be set up.
 */
package com.dradatro.android.results.features.entitysync

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.features.soldavik.db.BlockingSoldaVikRepo
import com.dradatro.android.results.features.workoutv2.domain.BlockingWorkoutRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ResetTrainingContentSyncUseCase {
    private val workoutRepo: BlockingWorkoutRepo =
        Locator.workoutLocator.workoutEntityStoreRepo
    private val soldaVikRepo: BlockingSoldaVikRepo =
        Locator.workoutLocator.soldaVikEntityStoreRepo
    private val exerciseRepo: ExerciseRepo =
        Locator.exerciseLocator.exerciseRepo
    private val ioDispatcher: CoroutineDispatcher = RtDispatchers.io

    /**
     * With both flags false the call does nothing.
     */
    suspend operator fun invoke(resetExercises: Boolean, resetWorkouts: Boolean) = withContext(ioDispatcher) {
        if (resetExercises) {
            exerciseRepo.clearExercises()
        }
        // Resetting workouts clears the soldaVik store as well as the workout store.
        if (resetWorkouts) {
            workoutRepo.clearWorkouts()
            soldaVikRepo.clear()
        }
    }
}
