/*
 * Converts the initial-values record between its database and domain forms in both directions.
 * Each field is copied unchanged, and the nested sport type is rebuilt from its id and type as an
 * object of the target class. A missing distance stays null.
 */
@file:JvmName("DbInitialValuesFeatureKt")

package com.dradatro.android.sport.activities.persistence.database.features

import com.dradatro.android.sport.activities.domain.features.InitialValuesFeature

fun DbInitialValuesFeature.toDomain(): InitialValuesFeature = InitialValuesFeature(
    startTime = startTime,
    endTime = endTime,
    sportType = InitialValuesFeature.SportType(
        id = sportType.id,
        type = sportType.type
    ),
    duration = duration,
    pause = pause,
    distance = distance
)

fun InitialValuesFeature.toLocal(): DbInitialValuesFeature = DbInitialValuesFeature(
    startTime = startTime,
    endTime = endTime,
    sportType = DbInitialValuesFeature.DbSportType(
        id = sportType.id,
        type = sportType.type
    ),
    duration = duration,
    pause = pause,
    distance = distance
)
