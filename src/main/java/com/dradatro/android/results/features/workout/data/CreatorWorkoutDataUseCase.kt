/*
 * Turns a skeleton row and the chosen exercises into CreatorWorkoutData on the IO dispatcher.
 * getRounds repeats the whole exercise list once per round. After each exercise, getPauseIfNeeded
 * decides whether a short pause or a round pause follows, using one pause exercise loaded from the
 * repo. Skeleton timings are whole seconds, used both as set quantities and as Duration values.
 */
package com.dradatro.android.results.features.workout.data

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.features.workout.db.tables.Skeleton
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData
import java.time.Duration
import kotlinx.coroutines.withContext

class CreatorWorkoutDataUseCase(
    private val exerciseRepo: ExerciseRepo = Locator.instance.exerciseLocator.exerciseRepo
) {

    suspend operator fun invoke(
        exercises: List<Exercise>,
        skeleton: Skeleton.Row,
        selectedBodyParts: Set<String>
    ): CreatorWorkoutData = withContext(RtDispatchers.io) {
        val exerciseMap = mutableMapOf<String, Exercise>().apply {
            exercises.forEach { put(it.exerciseId, it) }
        }
        // The pause exercise is looked up by the id "pause"; if the repo returns null, !! throws
        // and the whole call fails.
        val pauseExercise = exerciseRepo.loadExercise("pause")!!
        exerciseMap[pauseExercise.exerciseId] = pauseExercise

        val rounds = getRounds(exercises, pauseExercise, skeleton)
        // Each skeleton timing field is read as seconds, and selectedBodyParts is copied into a
        // new HashSet.
        CreatorWorkoutData(
            rounds = rounds,
            exerciseDuration = Duration.ofSeconds(skeleton.exerciseDuration.toLong()),
            exercisePauseDuration = Duration.ofSeconds(skeleton.pauseDuration.toLong()),
            numberOfRounds = skeleton.numberOfRounds,
            numberOfExercisesPerRound = skeleton.numberOfExercisesPerRound,
            recoveryDuration = Duration.ofSeconds(skeleton.pauseAfterRound.toLong()),
            bodyParts = HashSet(selectedBodyParts)
        )
    }

    /**
     * Every round holds every exercise, not numberOfExercisesPerRound of them; a non-positive
     * numberOfRounds gives an empty list. Example: 2 rounds, exercises A and B, pause 10 and
     * pauseAfterRound 30 give [A, pause 10, B, pause 30] then [A, pause 10, B].
     */
    private fun getRounds(
        exercises: List<Exercise>,
        pauseExercise: Exercise,
        skeleton: Skeleton.Row
    ): List<List<ExerciseDataSet>> = with(skeleton) {
        (1..numberOfRounds).map { roundIndex ->
            val isLastRound = roundIndex == numberOfRounds
            exercises.mapIndexed { index, exercise ->
                val isLastExercise = index == exercises.size - 1
                // listOfNotNull drops the pause slot when getPauseIfNeeded returns null, so each
                // exercise yields one or two sets before flatten.
                listOfNotNull(
                    ExerciseDataSet(
                        exercise = exercise,
                        metricType = ExerciseMetric.DURATION,
                        quantity = exerciseDuration,
                    ),
                    getPauseIfNeeded(
                        isLastRound = isLastRound,
                        isLastExercise = isLastExercise,
                        pauseDuration = pauseDuration,
                        pauseAfterRound = pauseAfterRound,
                        pauseExercise = pauseExercise
                    )
                )
            }.flatten()
        }
    }

    // Short pause between exercises of a round; the round pause follows the last exercise except in the last round.
    private fun getPauseIfNeeded(
        isLastRound: Boolean,
        isLastExercise: Boolean,
        pauseDuration: Int,
        pauseAfterRound: Int,
        pauseExercise: Exercise
    ): ExerciseDataSet? = when {
        // This branch is checked first, so a non-last exercise never gets the round pause, and a
        // zero pause adds nothing.
        isLastExercise.not() && pauseDuration > 0 -> {
            ExerciseDataSet(pauseExercise, ExerciseMetric.DURATION, pauseDuration)
        }

        // A single-exercise round only ever reaches this branch, so it gets no short pause.
        isLastRound.not() && isLastExercise && pauseAfterRound > 0 -> {
            ExerciseDataSet(pauseExercise, ExerciseMetric.DURATION, pauseAfterRound)
        }

        else -> null
    }
}
