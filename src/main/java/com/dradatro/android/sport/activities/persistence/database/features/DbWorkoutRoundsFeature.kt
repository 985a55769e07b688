/*
 * Stores a workout-rounds feature in database form: a completion flag, the required workout, and
 * optional warmup and stretching durations.
 */
package com.dradatro.android.sport.activities.persistence.database.features

import java.time.Duration

data class DbWorkoutRoundsFeature(
    val isCompleted: Boolean,
    val warmup: DbWarmup?,
    val workout: DbWorkout,
    val stretching: DbStretching?
) {
    data class DbWarmup(val duration: Duration)
    data class DbStretching(val duration: Duration)
}
