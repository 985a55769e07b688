/*
 * Names a workout, its type and exercises, all defaulting to null.
 */
package com.dradatro.android.socialfeed.model

data class WorkoutData(
    var workoutName: String? = null,
    var workoutType: String? = null,
    var exercises: List<Exercise>? = null
)
