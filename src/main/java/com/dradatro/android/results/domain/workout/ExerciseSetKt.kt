/*
 * Turns an exercise set into a data set by loading its exercise from the repository, and gives
 * null when the repository returns no exercise.
 */
package com.dradatro.android.results.domain.workout

import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.features.workout.data.ExerciseDataSet

suspend fun ExerciseSet.toExerciseDataSet(repo: ExerciseRepo): ExerciseDataSet? =
    repo.loadExercise(exerciseId)?.let { exercise ->
        ExerciseDataSet(exercise, metricType, value)
    }
