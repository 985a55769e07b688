/*
 * Pairs a total duration with an ordered list of workout rounds.
 */
package com.dradatro.android.sport.activities.domain.features

import java.time.Duration

data class Workout(
    val duration: Duration,
    val rounds: List<WorkoutRound>
)
