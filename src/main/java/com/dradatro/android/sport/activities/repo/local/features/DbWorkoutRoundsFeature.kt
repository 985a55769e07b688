/*
 * Stored form of a rounds-based workout, where warmup and stretching are optional and hold only a
 * duration.
 */
package com.dradatro.android.sport.activities.repo.local.features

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
