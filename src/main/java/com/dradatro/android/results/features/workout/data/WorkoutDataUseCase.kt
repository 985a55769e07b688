/*
 * Builds workout rounds by loading every referenced exercise from the repository in one call, and
 * logs an event listing the sets whose exercise was not found.
 */
package com.dradatro.android.results.features.workout.data

import com.dradatro.android.apm.APMUtils
import com.dradatro.android.apm.EventDescription
import com.dradatro.android.results.domain.workout.ExerciseSet
import com.dradatro.android.results.features.exercisev2.ExerciseRepo

internal fun reportMissingExerciseIds(workoutId: String, exerciseSets: List<ExerciseSet>) {
  // An empty list logs nothing.
  if (exerciseSets.isNotEmpty()) {
    APMUtils.logEventWithDescriptions(
      "exercise_data_not_found",
      null,
      EventDescription("workout_id", workoutId),
      EventDescription("exercise_ids",
        exerciseSets.joinToString {
          it.exerciseId
        }
      ),
    )
  }
}

internal suspend fun List<List<ExerciseSet>>.toWorkoutDataRounds(exerciseRepo: ExerciseRepo): Pair<List<List<ExerciseDataSet>>, List<ExerciseSet>> {
  // Ids are deduplicated first, so the repository gets each id only once.
  val exerciseIds = flatten().mapTo(HashSet()) { it.exerciseId }.toList()
  val exerciseMap = exerciseRepo.getExercisesByIds(exerciseIds).associateBy { it.exerciseId }
  // A set, so equal missing entries are returned only once.
  val missingExercises = mutableSetOf<ExerciseSet>()

  // Sets with no loaded exercise are dropped and collected, and any round left empty is removed,
  // so later rounds shift to lower indices.
  val mappedRounds = this.map { rounds ->
    rounds.mapNotNull {
      exerciseMap[it.exerciseId]
        ?.let { exercise -> ExerciseDataSet(exercise, it.metricType, it.value) }
        ?: run {
          missingExercises.add(it)
          null
        }

    }
  }.filter { it.isNotEmpty() }
  return Pair(mappedRounds, missingExercises.toList())
}
