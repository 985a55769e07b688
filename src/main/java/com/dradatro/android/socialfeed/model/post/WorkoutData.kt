/*
 * Workout details linked to a run session; every field is optional and null by default.
 */
package com.dradatro.android.socialfeed.model.post

data class WorkoutData(
    val workoutId: String? = null,
    val workoutName: String? = null,
    val workoutType: String? = null,
    val exercises: List<Exercise>? = null,
    val bodyParts: List<String>? = null
)
