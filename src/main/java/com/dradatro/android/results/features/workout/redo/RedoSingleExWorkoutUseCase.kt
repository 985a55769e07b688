/*
 * Builds the list of workout inputs needed to repeat a finished single-exercise workout. invoke
 * checks the session and throws IllegalArgumentException for incomplete workouts or any other
 * type, then getWorkoutInputs resolves the exercise from the first completed exercise. The list
 * holds an optional random warm-up first, added only when warm-up is enabled in settings, and the
 * exercise after it. If there is no completed exercise, the list is empty.
 */
package com.dradatro.android.results.features.workout.redo

import android.content.Context
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.workout.data.RandomWarmUpWorkoutDataUseCase
import com.dradatro.android.results.features.workout.data.SingleExerciseWorkoutDataUseCase
import com.dradatro.android.results.features.workout.data.WorkoutInput
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import com.dradatro.android.results.features.workout.duringworkout.WorkoutRuleSet
import com.dradatro.android.results.features.workout.duringworkout.WorkoutType
import com.dradatro.android.results.settings.ResultsSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RedoSingleExWorkoutUseCase(
    private val context: Context = Locator.instance.appContext,
    private val randomWarmUpWorkoutDataUseCase: RandomWarmUpWorkoutDataUseCase = RandomWarmUpWorkoutDataUseCase()
) {

    /**
     * The checks and all lookups below run on Dispatchers.IO, not on the caller's thread.
     */
    suspend operator fun invoke(workout: WorkoutSession.Row): List<WorkoutInput> = withContext(Dispatchers.IO) {
        if (workout.workoutIncomplete) throw IllegalArgumentException("Cannot redo incomplete workouts")
        if (workout.type != "single_exercise") throw IllegalArgumentException("Cannot redo ${workout.type}")

        getWorkoutInputs(workout)
    }

    private suspend fun getWorkoutInputs(workout: WorkoutSession.Row): List<WorkoutInput> {
        // Only the first completed exercise is used. A session with none gives an empty list
        // instead of an error.
        val exRow = workout.getCompletedExercises(context).firstOrNull() ?: return emptyList()

        // Duration based exercises store their target in milliseconds
        val duration = if (exRow.isDurationBased) {
            // For example, a stored 30000 becomes 30 before it is passed on as the duration.
            exRow.targetQuantity / 1000
        } else {
            exRow.targetQuantity
        }
        // When the exercise data cannot be resolved from genericId, this throws
        // IllegalStateException, unlike the empty-list case above.
        val singleExercise = SingleExerciseWorkoutDataUseCase()(workout.genericId, duration)
            ?: throw IllegalStateException(
                "Cannot redo single exercise workout: $workout.\nExercise not found!"
            )
        val includeWarmUp = ResultsSettings.getAppSettings().warmupEnabled.get()

        return buildList {
            // The warm-up uses the manualSwipeAlt rule set and comes before the exercise. If no
            // random warm-up is returned, the list holds only the exercise.
            if (includeWarmUp) {
                randomWarmUpWorkoutDataUseCase()?.let {
                    add(
                        WorkoutInput(
                            workoutData = it,
                            ruleSet = WorkoutRuleSet.manualSwipeAlt,
                            workoutType = WorkoutType.WarmUp
                        )
                    )
                }
            }
            // Whenever this point is reached, the exercise entry is always added, and it is always
            // last.
            add(
                WorkoutInput(
                    workoutData = singleExercise,
                    ruleSet = WorkoutRuleSet.manualSwipe,
                    workoutType = WorkoutType.Default("single_exercise")
                )
            )
        }
    }
}
