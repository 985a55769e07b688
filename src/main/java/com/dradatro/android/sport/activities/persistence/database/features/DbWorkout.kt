/*
 * Stores a workout as a duration plus its list of rounds.
 */
package com.dradatro.android.sport.activities.persistence.database.features

import java.time.Duration

data class DbWorkout(
    val duration: Duration,
    val rounds: List<DbWorkoutRound>
)
