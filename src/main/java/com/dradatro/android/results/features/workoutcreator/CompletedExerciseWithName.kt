/*
 * Pairs a completed exercise database row with a name string as one immutable value.
 */
package com.dradatro.android.results.features.workoutcreator

import com.dradatro.android.results.features.workout.db.tables.CompletedExercise

data class CompletedExerciseWithName(
    val name: String,
    val exercise: CompletedExercise.Row,
)
