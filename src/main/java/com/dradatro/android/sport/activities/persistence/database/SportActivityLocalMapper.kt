package com.dradatro.android.sport.activities.persistence.database

import com.dradatro.android.sport.activities.domain.SportActivity
import com.dradatro.android.sport.activities.domain.parseFeeling
import com.dradatro.android.sport.activities.domain.parseTrackingMethod
import com.dradatro.android.sport.activities.domain.toRaw
import com.dradatro.android.sport.activities.persistence.database.features.toDomain
import com.dradatro.android.sport.activities.persistence.database.features.toLocal
import com.dradatro.sqldelight.DbSportActivity

/**
 * Reads a row into the domain model. subjectiveFeeling is parsed only when it is non-null, while
 * trackingMethod is passed straight to parseTrackingMethod rather than through a null-safe call.
 * photos is always an empty list, whatever else the row holds, so callers must load photos
 * separately.
 */
fun DbSportActivity.toDomainSportActivity(): SportActivity =
    SportActivity(
        id = id,
        createdAt = createdAt,
        updatedAt = updatedAt,
        deletedAt = deletedAt,
        version = version,
        type = type,
        userGuid = userGuid,
        sportType = sportType,
        creationApplicationId = creationApplicationId,
        startTime = startTime,
        startTimeTimezoneOffset = startTimeTimezoneOffset,
        userPerceivedStartTime = userPerceivedStartTime,
        endTime = endTime,
        endTimeTimezoneOffset = endTimeTimezoneOffset,
        userPerceivedEndTime = userPerceivedEndTime,
        notes = notes,
        pause = pause,
        duration = duration,
        plausible = plausible,
        calories = calories,
        dehydrationVolume = dehydrationVolume,
        subjectiveFeeling = subjectiveFeeling?.parseFeeling(),
        rateOfPerceivedExertion = rateOfPerceivedExertion,
        trackingMethod = parseTrackingMethod(trackingMethod),
        conflictFeature = conflictFeature?.toDomain(),
        equipmentFeature = equipmentFeature?.toDomain(),
        eventsFeature = eventsFeature?.toDomain(),
        fastestSegmentsFeature = fastestSegmentsFeature?.toDomain(),
        groupsFeature = groupsFeature?.toDomain(),
        heartRateFeature = heartRateFeature?.toDomain(),
        initialValuesFeature = initialValuesFeature?.toDomain(),
        mapFeature = mapFeature?.toDomain(),
        originFeature = originFeature?.toDomain(),
        runningTrainingPlanFeature = runningTrainingPlanFeature?.toDomain(),
        stepsFeature = stepsFeature?.toDomain(),
        storyRunFeature = storyRunFeature?.toDomain(),
        trackMetricsFeature = trackMetricsFeature?.toDomain(),
        weatherFeature = weatherFeature?.toDomain(),
        workoutCreatorSettingsFeature = workoutCreatorSettingsFeature?.toDomain(),
        workoutFeature = workoutFeature?.toDomain(),
        workoutRoundsFeature = workoutRoundsFeature?.toDomain(),
        workoutTrainingPlanStatusFeature = workoutTrainingPlanStatusFeature?.toDomain(),
        workoutUserFeedbackFeature = workoutUserFeedbackFeature?.toDomain(),
        photos = emptyList(),
    )

/**
 * Builds a row from positional arguments, so their order must match the DbSportActivity
 * constructor exactly. For example, plausible, duration, pause and notes appear here in a
 * different order from the named mapping above, so swapping two arguments of the same type would
 * compile but store values in the wrong columns. The two nulls after the features fill columns
 * that this mapper never sets. Every row built here is marked as not changed locally, already
 * uploaded and not invalid, whatever the activity's actual sync state is.
 */
fun SportActivity.toLocalSportActivity(): DbSportActivity =
    DbSportActivity(
        id,
        createdAt,
        updatedAt,
        deletedAt,
        version,
        type,
        userGuid,
        sportType,
        creationApplicationId,
        startTime,
        startTimeTimezoneOffset,
        userPerceivedStartTime,
        endTime,
        endTimeTimezoneOffset,
        userPerceivedEndTime,
        plausible,
        duration,
        pause,
        calories,
        notes,
        dehydrationVolume,
        subjectiveFeeling?.toRaw(),
        trackingMethod.toRaw(),
        conflictFeature?.toLocal(),
        equipmentFeature?.toLocal(),
        eventsFeature?.toLocal(),
        fastestSegmentsFeature?.toLocal(),
        groupsFeature?.toLocal(),
        heartRateFeature?.toLocal(),
        initialValuesFeature?.toLocal(),
        mapFeature?.toLocal(),
        originFeature?.toLocal(),
        runningTrainingPlanFeature?.toLocal(),
        stepsFeature?.toLocal(),
        storyRunFeature?.toLocal(),
        trackMetricsFeature?.toLocal(),
        weatherFeature?.toLocal(),
        workoutCreatorSettingsFeature?.toLocal(),
        workoutFeature?.toLocal(),
        workoutRoundsFeature?.toLocal(),
        workoutTrainingPlanStatusFeature?.toLocal(),
        workoutUserFeedbackFeature?.toLocal(),
        null,
        null,
        isUpdatedLocally = false,
        isUploaded = true,
        isInvalid = false,
        rateOfPerceivedExertion,
    )
