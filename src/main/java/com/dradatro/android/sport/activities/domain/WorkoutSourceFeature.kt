/*
 * Identifies a workout source by two plain strings: a workout type and a workout id.
 */
package com.dradatro.android.sport.activities.domain

data class WorkoutSourceFeature(
    val workoutType: String,
    val workoutId: String
)
