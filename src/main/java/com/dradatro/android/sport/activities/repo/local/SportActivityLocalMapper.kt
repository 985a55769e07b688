package com.dradatro.android.sport.activities.repo.local

import com.dradatro.android.sport.activities.domain.SportActivity
import com.dradatro.android.sport.activities.domain.toDomainFeeling
import com.dradatro.android.sport.activities.domain.toDomainTrackingMethod
import com.dradatro.android.sport.activities.domain.toFeelingString
import com.dradatro.android.sport.activities.domain.toTrackingMethodString
import com.dradatro.android.sport.activities.repo.local.features.toDomain
import com.dradatro.android.sport.activities.repo.local.features.toLocal
import com.dradatro.sqldelight.DbSportActivity

/**
 * Nested features and feeling are converted only when present, so a null column stays null, but a
 * null labels column becomes an empty list; trackingMethod is always converted.
 */
fun DbSportActivity.toDomain() = SportActivity(
    id,
    distance,
    ascendingMeter,
    descendingMeter,
    version,
    userId,
    type,
    sportTypeId,
    note,
    startTime,
    startTimeZoneOffset,
    endTime,
    createdAt,
    endTimeZoneOffset,
    updatedAt,
    location,
    duration,
    pausedDuration,
    isIndoorActivity,
    calories,
    averageCadence,
    feeling?.toDomainFeeling(),
    trackingMethod.toDomainTrackingMethod(),
    conflict?.toDomain(),
    equipment?.toDomain(),
    heartRate?.toDomain(),
    initialValues?.toDomain(),
    map?.toDomain(),
    origin?.toDomain(),
    runningTrainingPlan?.toDomain(),
    steps?.toDomain(),
    storyRun?.toDomain(),
    trackMetrics?.toDomain(),
    weather?.toDomain(),
    workout?.toDomain(),
    workoutCreatorSettings?.toDomain(),
    workoutRounds?.toDomain(),
    workoutTrainingPlanStatus?.toDomain(),
    labels ?: emptyList(),
    contentHash
)

fun SportActivity.toLocal() = DbSportActivity(
    id,
    distance,
    ascendingMeter,
    descendingMeter,
    version,
    userId,
    type,
    sportTypeId,
    note,
    startTime,
    startTimeZoneOffset,
    endTime,
    createdAt,
    endTimeZoneOffset,
    updatedAt,
    isIndoorActivity,
    pausedDuration,
    duration,
    calories,
    location,
    averageCadence,
    feeling?.toFeelingString(),
    trackingMethod.toTrackingMethodString(),
    conflict?.toLocal(),
    equipment?.toLocal(),
    initialValues?.toLocal(),
    origin?.toLocal(),
    runningTrainingPlan?.toLocal(),
    heartRate?.toLocal(),
    steps?.toLocal(),
    storyRun?.toLocal(),
    trackMetrics?.toLocal(),
    weather?.toLocal(),
    workout?.toLocal(),
    workoutCreatorSettings?.toLocal(),
    workoutRounds?.toLocal(),
    workoutTrainingPlanStatus?.toLocal(),
    map?.toLocal(),
    labels,
    contentHash,
    false,
    true,
    false
)
