/*
 * Holds the round and exercise id at which a workout was cancelled.
 */
package com.dradatro.android.results.features.workout.tracking

data class CancellationInfo(val cancelledRound: Int, val cancelledExerciseId: String)
