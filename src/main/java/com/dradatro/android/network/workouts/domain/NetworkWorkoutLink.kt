/*
 * Pairs a workout id with its type to reference one workout.
 */
package com.dradatro.android.network.workouts.domain

data class NetworkWorkoutLink(val workoutId: String, val workoutType: String)
