/*
 * Holds a workout in stored form as a duration, its rounds and an optional intensity string.
 */
package com.dradatro.android.sport.activities.repo.local.features

import java.time.Duration

data class DbWorkout(
    val duration: Duration,
    val rounds: List<DbWorkoutRound>,
    val subjectiveIntensity: String?,
)
