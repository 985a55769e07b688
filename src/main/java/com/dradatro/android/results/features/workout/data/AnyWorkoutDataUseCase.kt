/*
 * Turns a workout id or workout object into WorkoutData. An id is looked up on the io dispatcher,
 * and the result goes to the matching invoke overload, which picks the data type by subtype. A
 * Workout goes through a fresh StandaloneWorkoutDataUseCase built from the injected repos, a
 * SoldaVik is wrapped in SoldaVikData, and anything else yields null. invokeRx exposes the id path
 * as an RxJava Maybe.
 */
package com.dradatro.android.results.features.workout.data

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.domain.workout.BaseWorkout
import com.dradatro.android.results.domain.workout.SoldaVik
import com.dradatro.android.results.domain.workout.Workout
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.features.workoutlist.db.WorkoutListRepo
import com.dradatro.android.results.features.workoutv2.domain.AllWorkoutRepo
import com.dradatro.android.results.features.workoutv2.domain.WorkoutRepo
import io.reactivex.Maybe
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.rxMaybe

/**
 * Generic use case that takes workout id and provides WorkoutData
 */
class AnyWorkoutDataUseCase(
    private val exerciseRepo: ExerciseRepo = Locator.instance.exerciseLocator.exerciseRepo,
    private val allWorkoutRepo: AllWorkoutRepo = Locator.instance.workoutLocator.allWorkoutRepo,
    private val workoutRepo: WorkoutRepo = Locator.instance.workoutLocator.workoutRepo,
    private val workoutListRepo: WorkoutListRepo = Locator.instance.workoutLocator.workoutListRepo
) {

    /**
     * Returns null when no workout has the id, without calling any overload.
     */
    suspend operator fun invoke(workoutId: String): WorkoutData? = withContext(RtDispatchers.io) {
        allWorkoutRepo.getWorkoutById(workoutId)?.let { invoke(it) }
    }

    /**
     * A null result from the suspend call completes the Maybe empty instead of emitting a value.
     */
    fun invokeRx(workoutId: String): Maybe<WorkoutData> {
        return rxMaybe {
            invoke(workoutId)
        }
    }

    /**
     * Builds a new StandaloneWorkoutDataUseCase on every call from this class's exercise, workout
     * and workout list repos.
     */
    suspend operator fun invoke(workout: Workout) = StandaloneWorkoutDataUseCase(exerciseRepo, workoutRepo, workoutListRepo).invoke(workout)

    /**
     * Only Workout and SoldaVik produce data; any other BaseWorkout subtype gives null.
     */
    suspend operator fun invoke(workout: BaseWorkout): WorkoutData? {
        return when (workout) {
            is Workout -> invoke(workout)
            is SoldaVik -> SoldaVikData(workout)
            else -> null
        }
    }
}
