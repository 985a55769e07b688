/*
 * Turns a saved CustomWorkout into CreatorWorkoutData for the workout creator, running on the
 * injected dispatcher, which defaults to the IO one. Each round's sets are resolved through
 * ExerciseRepo into data sets. Timing and count fields are derived beside them, and the workout's
 * id and name pass through unchanged.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.usecase

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.domain.workout.CustomWorkout
import com.dradatro.android.results.domain.workout.toExerciseDataSet
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.time.Duration

class CustomWorkoutToCreatorWorkoutDataUseCase(
    private val repo: ExerciseRepo = Locator.instance.exerciseLocator.exerciseRepo,
    private val dispatcher: CoroutineDispatcher = RtDispatchers.io,
) {

    suspend operator fun invoke(customWorkout: CustomWorkout) = withContext(dispatcher) {
        val workoutRounds = customWorkout.workoutRounds
            .map { workoutRound -> workoutRound.mapNotNull { exerciseSet -> exerciseSet.toExerciseDataSet(repo) } }
        // Durations and counts are taken from the raw exercise sets of the first round
        val firstRound = customWorkout.workoutRounds.firstOrNull()
        // Takes the very first set whatever its id, so a round that starts with a pause gives that
        // pause's length here. For example, [exercise 30, pause 10, exercise 30, pause 20] gives
        // 30 s here, 10 s first pause, 2 exercises per round and 20 s last pause.
        val firstExerciseDuration = Duration.ofSeconds(firstRound?.firstOrNull()?.value?.toLong() ?: 0L)
        val firstPauseDuration =
            Duration.ofSeconds(firstRound?.firstOrNull { it.exerciseId == "pause" }?.value?.toLong() ?: 0L)
        val rounds = customWorkout.workoutRounds.size
        // Counts raw sets, so a set dropped by the mapping above is still counted.
        val exercisesPerRound = firstRound?.count { it.exerciseId != "pause" } ?: 0
        val lastPauseDuration =
            Duration.ofSeconds(firstRound?.lastOrNull { it.exerciseId == "pause" }?.value?.toLong() ?: 0L)

        CreatorWorkoutData(
            workoutRounds,
            firstExerciseDuration,
            firstPauseDuration,
            rounds,
            exercisesPerRound,
            lastPauseDuration,
            setOf(),
            customWorkout.id,
            customWorkout.name
        )
    }
}
