/*
 * Bundles a Skeleton.Row with a list of Exercise values into one data class with value equality.
 */
package com.dradatro.android.results.features.workoutcreator

import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.workout.db.tables.Skeleton

data class WorkoutCreatorExercises(
    val skeleton: Skeleton.Row,
    val exercises: List<Exercise>
)
