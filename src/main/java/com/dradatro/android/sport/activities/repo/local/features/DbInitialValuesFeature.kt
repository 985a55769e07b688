package com.dradatro.android.sport.activities.repo.local.features

import java.time.Duration
import java.time.Instant

/**
 * Only distance may be null; every other initial value must be set.
 */
data class DbInitialValuesFeature(
    val startTime: Instant,
    val endTime: Instant,
    val sportType: DbSportType,
    val duration: Duration,
    val pause: Duration,
    val distance: Float?
) {

    data class DbSportType(
        val id: String,
        val type: String
    )

}
