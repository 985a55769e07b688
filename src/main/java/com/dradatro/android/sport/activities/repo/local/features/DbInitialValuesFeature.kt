/*
 * Keeps an activity's initial values for local storage and maps them to and from the domain type.
 */
package com.dradatro.android.sport.activities.repo.local.features

import com.dradatro.android.sport.activities.domain.features.InitialValuesFeature
import java.time.Duration
import java.time.Instant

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

/**
 * Arguments are positional, so their order must match the domain constructor's parameters;
 * swapping startTime and endTime, or duration and pause, would still compile.
 */
fun DbInitialValuesFeature.toDomain(): InitialValuesFeature {
    return InitialValuesFeature(
        startTime,
        endTime,
        InitialValuesFeature.SportType(sportType.id, sportType.type),
        duration,
        pause,
        distance
    )
}

/**
 * The same positional order rule applies here.
 */
fun InitialValuesFeature.toLocal(): DbInitialValuesFeature {
    return DbInitialValuesFeature(
        startTime,
        endTime,
        DbInitialValuesFeature.DbSportType(sportType.id, sportType.type),
        duration,
        pause,
        distance
    )
}
