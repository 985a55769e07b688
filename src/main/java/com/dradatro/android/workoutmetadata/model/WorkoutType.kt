/*
 * Lists five workout kinds as plain constants without properties or behavior.
 */
package com.dradatro.android.workoutmetadata.model

@Suppress("unused")
enum class WorkoutType {
    TRAINING_PLAN,
    WORKOUT_CREATOR,
    SINGLE_EXERCISE,
    STANDALONE_WORKOUT,
    GUIDED_WORKOUT
}
