/*
 * Flattens every round's sets into one sequence and folds it into a map keyed by exercise id,
 * summing durations and repetitions per key. Each exercise first becomes a one-item
 * ExerciseCumulativeData. That item either starts its key's entry or is merged into the existing
 * one. Because mutableMapOf keeps insertion order, keys appear in order of first occurrence across
 * rounds.
 */
package com.dradatro.android.activitydetails.usecase

import com.dradatro.android.activitydetails.core.WorkoutExercise
import com.dradatro.android.activitydetails.core.WorkoutRound
import java.time.Duration

object GetGroupedWorkoutRoundsUseCase {

    /**
     * Per-key totals, where the two flags mark which totals apply. Every field defaults to empty
     * or zero, so each one-item record sets only what its subtype has.
     */
    data class ExerciseCumulativeData(
        val hasDuration: Boolean = false,
        val hasRepetitions: Boolean = false,
        val totalDuration: Duration = Duration.ZERO,
        val totalRepetitions: Int = 0,
        val exerciseName: String? = null,
    )

    fun groupExercisesByName(rounds: List<WorkoutRound>): MutableMap<String, ExerciseCumulativeData> {
        val exerciseWorkoutCumulativeData = mutableMapOf<String, ExerciseCumulativeData>()
        val exercises = mutableListOf<WorkoutExercise>()
        /**
         * Rounds are taken in list order and sets in their stored order, which fixes the order in
         * which entries are first created.
         */
        rounds.forEach { exercises.addAll(it.sets) }

        exercises.forEach { exercise ->

            // exercises are grouped by their id, all pauses share one group
            val exerciseName = when (exercise) {
                is WorkoutExercise.DurationBasedExercise -> exercise.exerciseId
                is WorkoutExercise.RepetitionBasedExercise -> exercise.exerciseId
                is WorkoutExercise.Pause -> "pause"
            }

            val exerciseCumulativeData = when (exercise) {
                is WorkoutExercise.DurationBasedExercise -> {
                    ExerciseCumulativeData(
                        hasDuration = true,
                        totalDuration = exercise.getDuration()
                    )
                }

                is WorkoutExercise.RepetitionBasedExercise -> {
                    // A repetition exercise contributes its target count, not a performed count,
                    // plus its measured duration.
                    ExerciseCumulativeData(
                        hasRepetitions = true,
                        totalRepetitions = exercise.targetRepetitions,
                        totalDuration = exercise.getDuration()
                    )
                }

                is WorkoutExercise.Pause -> {
                    ExerciseCumulativeData(
                        hasDuration = true,
                        totalDuration = exercise.getDuration()
                    )
                }
            }
            val existing = exerciseWorkoutCumulativeData[exerciseName]
            if (existing != null) {
                // Totals add up. Two squat entries of 10 reps over 30 s and 12 reps over 25 s
                // merge into 22 reps and 55 s.
                val total = existing.totalDuration + exerciseCumulativeData.totalDuration
                val totalReps = existing.totalRepetitions + exerciseCumulativeData.totalRepetitions
                // The merged flags come from the incoming item only, not from the existing entry.
                // A repetition item lasting 20 s therefore yields both flags true, because its
                // nonzero duration sets hasDuration.
                val hasDuration =
                    exerciseCumulativeData.totalDuration > Duration.ZERO || exerciseCumulativeData.hasDuration
                val hasReps = exerciseCumulativeData.totalRepetitions > 0 || exerciseCumulativeData.hasRepetitions
                exerciseWorkoutCumulativeData[exerciseName] =
                    ExerciseCumulativeData(
                        hasDuration = hasDuration,
                        hasRepetitions = hasReps,
                        totalDuration = total,
                        totalRepetitions = totalReps,
                        exerciseName = existing.exerciseName
                    )
            } else {
                // The first item for a key is stored as is. A key seen only once keeps its
                // original flags, so a single repetition exercise keeps hasDuration false even if
                // its duration is nonzero.
                exerciseWorkoutCumulativeData[exerciseName] =
                    exerciseCumulativeData
            }
        }
        /**
         * Returns the mutable map itself, so callers can change the entries.
         */
        return exerciseWorkoutCumulativeData;
    }
}
