/*
 * Pairs one exercise with a metric and quantity as a Parcelable set. toWorkoutRounds maps nested
 * rounds of these to ExerciseSet values that keep only the exercise id, preserving round grouping
 * and order.
 */
package com.dradatro.android.results.features.workout.data

import android.os.Parcelable
import com.dradatro.android.results.domain.workout.ExerciseSet
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExerciseDataSet(
    val exercise: Exercise,
    val metricType: ExerciseMetric,
    val quantity: Int
) : Parcelable

fun List<List<ExerciseDataSet>>.toWorkoutRounds(): List<List<ExerciseSet>> {
    return map { round ->
        round.map { set -> ExerciseSet(set.exercise.exerciseId, set.metricType, set.quantity) }
    }
}
