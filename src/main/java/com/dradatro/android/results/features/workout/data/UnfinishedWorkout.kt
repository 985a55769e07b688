/*
 * Pairs a launch Intent with the numeric id of an unfinished workout.
 */
package com.dradatro.android.results.features.workout.data

import android.content.Intent

data class UnfinishedWorkout(
    val intent: Intent,
    val workoutId: Long
)
