/*
 * Identifies a workout by its type string and its id string.
 */
package com.dradatro.android.network.sport.activities.data.domain

data class WorkoutFeature(
    val workoutType: String,
    val workoutId: String
)
