/*
 * Turns a workout id or workout object into WorkoutData with personal-best handling. Id lookups
 * run on the io dispatcher, and the result is routed by subtype. A Workout is delegated to
 * StandaloneWorkoutWithPersonalBestUseCase, a SoldaVik is wrapped in SoldaVikData, and other
 * subtypes give null. The user repo, session content provider manager, exercise repo and workout
 * repo only feed the default delegate, so they have no effect when a delegate is passed in.
 */
package com.dradatro.android.results.features.workout.data

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.domain.workout.BaseWorkout
import com.dradatro.android.results.domain.workout.SoldaVik
import com.dradatro.android.results.domain.workout.Workout
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workoutv2.domain.AllWorkoutRepo
import com.dradatro.android.results.features.workoutv2.domain.WorkoutRepo
import com.dradatro.android.user2.UserRepo
import io.reactivex.Maybe
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.rxMaybe

/**
 * Generic use case that takes the workout id and provides WorkoutData with personal best
 */
class AnyWorkoutDataWithPersonalBestUseCase(
    userRepo: UserRepo = Locator.instance.userRepo,
    workoutSessionContentProviderManager: CoWorkoutSessionContentProviderManager = CoWorkoutSessionContentProviderManager(Locator.instance.appContext),
    exerciseRepo: ExerciseRepo = Locator.instance.exerciseLocator.exerciseRepo,
    private val allWorkoutRepo: AllWorkoutRepo = Locator.instance.workoutLocator.allWorkoutRepo,
    workoutRepo: WorkoutRepo = Locator.instance.workoutLocator.workoutRepo,
    private val standaloneWorkoutWithPersonalBestUseCase: StandaloneWorkoutWithPersonalBestUseCase = StandaloneWorkoutWithPersonalBestUseCase(
        userRepo, workoutSessionContentProviderManager, workoutRepo, exerciseRepo
    )
) {

    /**
     * Returns null when no workout has the id; otherwise showPersonalBest stays null and the
     * delegate decides how to treat it.
     */
    suspend operator fun invoke(workoutId: String): WorkoutData? = withContext(RtDispatchers.io) {
        allWorkoutRepo.getWorkoutById(workoutId)?.let { invoke(it) }
    }

    /**
     * Completes empty when the lookup finds nothing, since rxMaybe emits no value for a null
     * result.
     */
    fun invokeRx(workoutId: String): Maybe<WorkoutData> {
        return rxMaybe {
            invoke(workoutId)
        }
    }

    /**
     * showPersonalBest is used only for Workout; SoldaVik ignores it and other subtypes give
     * null.
     */
    suspend operator fun invoke(workout: BaseWorkout, showPersonalBest: Boolean? = null): WorkoutData? {
        return when (workout) {
            is Workout -> invoke(workout, showPersonalBest)
            is SoldaVik -> invoke(workout)
            else -> null
        }
    }

    /**
     * Passes the flag to the delegate unchanged, null included.
     */
    suspend operator fun invoke(workout: Workout, showPersonalBest: Boolean? = null) =
        standaloneWorkoutWithPersonalBestUseCase.invoke(workout, showPersonalBest)

    /**
     * Only wraps the workout and touches no repo, so this overload needs no suspension.
     */
    operator fun invoke(workout: SoldaVik) = SoldaVikData(workout)
}
