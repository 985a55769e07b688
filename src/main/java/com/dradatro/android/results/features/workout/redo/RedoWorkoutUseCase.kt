/*
 * Decides whether a finished session can be redone and loads the data needed to replay it. invoke
 * rejects incomplete sessions and any session whose type is not "standalone", then fetches workout
 * data by the session's genericId and branches on its runtime type. SoldaVikData is returned
 * unchanged. StandaloneWorkoutData is regressed and may be paired with a random warm-up. Any other
 * type yields Error.
 */
package com.dradatro.android.results.features.workout.redo

import com.dradatro.android.results.features.exercisev2.RegressionExerciseUseCase
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.features.workout.data.AnyWorkoutDataWithPersonalBestUseCase
import com.dradatro.android.results.features.workout.data.RandomWarmUpWorkoutDataUseCase
import com.dradatro.android.results.features.workout.data.WorkoutData
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import com.dradatro.android.results.settings.ResultsSettings

/**
 * Every dependency has a default, so the class can be built with no arguments. isWarmupEnabled is
 * a function rather than a Boolean, so the setting is read on each invoke instead of once at
 * construction.
 */
class RedoWorkoutUseCase(
    private val anyWorkoutDataUseCase: AnyWorkoutDataWithPersonalBestUseCase = AnyWorkoutDataWithPersonalBestUseCase(),
    private val randomWarmUpUseCase: RandomWarmUpWorkoutDataUseCase = RandomWarmUpWorkoutDataUseCase(),
    private val regressionExerciseUseCase: RegressionExerciseUseCase = RegressionExerciseUseCase(),
    private val isWarmupEnabled: () -> Boolean = {
        ResultsSettings.getAppSettings().warmupEnabled.get()
    },
) {

    suspend operator fun invoke(workout: WorkoutSession.Row): RedoWorkoutResult {
        // Both checks run before any data lookup. For example, a standalone session with
        // workoutIncomplete set to true returns Error without touching the data use case.
        if (workout.workoutIncomplete || workout.type != "standalone") {
            return RedoWorkoutResult.Error
        }

        // The branches are tested in order, so a value that matches SoldaVikData never reaches the
        // regression branch.
        return when (val anyWorkoutData = anyWorkoutDataUseCase(workout.genericId)) {
            is SoldaVikData -> RedoWorkoutResult.SoldaVikSuccess(
                workoutData = anyWorkoutData,
            )
            is StandaloneWorkoutData -> {
                // The warm-up is loaded before the workout is regressed
                val warmUp = if (isWarmupEnabled()) {
                    randomWarmUpUseCase()
                } else {
                    null
                }
                // The regressed result is cast back to StandaloneWorkoutData. The cast throws if
                // the regression returns another WorkoutData type. warmUp is null when warm-ups
                // are disabled.
                RedoWorkoutResult.WorkoutSuccess(
                    workoutData = regressionExerciseUseCase(anyWorkoutData) as StandaloneWorkoutData,
                    warmUp = warmUp,
                )
            }
            else -> RedoWorkoutResult.Error
        }
    }

    // Only WorkoutSuccess carries a warm-up. Callers must handle all three cases, because the when
    // over this sealed class is exhaustive.
    sealed class RedoWorkoutResult {
        object Error : RedoWorkoutResult()
        data class SoldaVikSuccess(
            val workoutData: SoldaVikData,
        ) : RedoWorkoutResult()

        data class WorkoutSuccess(
            val workoutData: StandaloneWorkoutData,
            val warmUp: WorkoutData?,
        ) : RedoWorkoutResult()
    }
}
