/*
 * Builds one DbSportActivity from 48 separate column values by passing each argument straight to
 * the constructor parameter of the same name. userGuid_ is the only argument whose name differs
 * from its field. No conversion happens in this direction: Instants, Durations, feature objects
 * and the photos list arrive already decoded and are stored as given. The parameter order matches
 * the bind indexes 1 to 48 used by both binders in this package, so a new or moved column can be
 * checked side by side across the three.
 */
package com.dradatro.android.sport.activities.lib

import com.dradatro.android.sport.activities.persistence.database.features.DbConflictFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbEquipmentFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbEventsFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbFastestSegmentsFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbGroupsFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbHeartRateFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbInitialValuesFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbMapFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbOriginFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbRunningTrainingPlanFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbStepsFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbStoryRunFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbTrackMetricsFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbWeatherFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbWorkoutCreatorSettingsFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbWorkoutFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbWorkoutRoundsFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbWorkoutTrainingPlanStatusFeature
import com.dradatro.android.sport.activities.persistence.database.features.DbWorkoutUserFeedbackFeature
import com.dradatro.sqldelight.DbSportActivity
import java.time.Duration
import java.time.Instant

/**
 * A stateless singleton whose operator invoke lets callers write EntitiesToUploadMapper(...) like
 * a function call, and which needs no setup before use. No parameter has a default, so each call
 * site must supply all 48 values. startTime and userPerceivedStartTime share a type, as do several
 * Duration and nullable String parameters, so swapping two of them still compiles and stores each
 * value in the other's field. Named arguments keep such pairs apart.
 */
internal object EntitiesToUploadMapper {
    /**
     * The parameter userGuid_ is stored as userGuid, and the trailing underscore appears only on
     * this side. Nothing is validated here. An endTime earlier than startTime, a pause longer than
     * duration, or zero calories is kept exactly as given. Nullable inputs stay null rather than
     * taking a default, so a null createdAt, updatedAt, deletedAt, feature, photos list or
     * mapImageUrl reaches the entity as null. The flags plausible, isUpdatedLocally, isUploaded and
     * isInvalid remain Booleans here and become 1 or 0 only when a binder writes them.
     */
    operator fun invoke(
        id: String,
        createdAt: Long?,
        updatedAt: Long?,
        deletedAt: Long?,
        version: Long,
        type: String,
        userGuid_: String,
        sportType: Int,
        creationApplicationId: String,
        startTime: Instant,
        startTimeTimezoneOffset: Duration,
        userPerceivedStartTime: Instant,
        endTime: Instant,
        endTimeTimezoneOffset: Duration,
        userPerceivedEndTime: Instant,
        plausible: Boolean,
        duration: Duration,
        pause: Duration,
        calories: Int?,
        notes: String,
        dehydrationVolume: Int?,
        subjectiveFeeling: String?,
        trackingMethod: String,
        conflictFeature: DbConflictFeature?,
        equipmentFeature: DbEquipmentFeature?,
        eventsFeature: DbEventsFeature?,
        fastestSegmentsFeature: DbFastestSegmentsFeature?,
        groupsFeature: DbGroupsFeature?,
        heartRateFeature: DbHeartRateFeature?,
        initialValuesFeature: DbInitialValuesFeature?,
        mapFeature: DbMapFeature?,
        originFeature: DbOriginFeature?,
        runningTrainingPlanFeature: DbRunningTrainingPlanFeature?,
        stepsFeature: DbStepsFeature?,
        storyRunFeature: DbStoryRunFeature?,
        trackMetricsFeature: DbTrackMetricsFeature?,
        weatherFeature: DbWeatherFeature?,
        workoutCreatorSettingsFeature: DbWorkoutCreatorSettingsFeature?,
        workoutFeature: DbWorkoutFeature?,
        workoutRoundsFeature: DbWorkoutRoundsFeature?,
        workoutTrainingPlanStatusFeature: DbWorkoutTrainingPlanStatusFeature?,
        workoutUserFeedbackFeature: DbWorkoutUserFeedbackFeature?,
        photos: List<String>?,
        mapImageUrl: String?,
        isUpdatedLocally: Boolean,
        isUploaded: Boolean,
        isInvalid: Boolean,
        rateOfPerceivedExertion: Int?,
    ): DbSportActivity = DbSportActivity(
        id = id,
        createdAt = createdAt,
        updatedAt = updatedAt,
        deletedAt = deletedAt,
        version = version,
        type = type,
        userGuid = userGuid_,
        sportType = sportType,
        creationApplicationId = creationApplicationId,
        startTime = startTime,
        startTimeTimezoneOffset = startTimeTimezoneOffset,
        userPerceivedStartTime = userPerceivedStartTime,
        endTime = endTime,
        endTimeTimezoneOffset = endTimeTimezoneOffset,
        userPerceivedEndTime = userPerceivedEndTime,
        plausible = plausible,
        duration = duration,
        pause = pause,
        calories = calories,
        notes = notes,
        dehydrationVolume = dehydrationVolume,
        subjectiveFeeling = subjectiveFeeling,
        trackingMethod = trackingMethod,
        conflictFeature = conflictFeature,
        equipmentFeature = equipmentFeature,
        eventsFeature = eventsFeature,
        fastestSegmentsFeature = fastestSegmentsFeature,
        groupsFeature = groupsFeature,
        heartRateFeature = heartRateFeature,
        initialValuesFeature = initialValuesFeature,
        mapFeature = mapFeature,
        originFeature = originFeature,
        runningTrainingPlanFeature = runningTrainingPlanFeature,
        stepsFeature = stepsFeature,
        storyRunFeature = storyRunFeature,
        trackMetricsFeature = trackMetricsFeature,
        weatherFeature = weatherFeature,
        workoutCreatorSettingsFeature = workoutCreatorSettingsFeature,
        workoutFeature = workoutFeature,
        workoutRoundsFeature = workoutRoundsFeature,
        workoutTrainingPlanStatusFeature = workoutTrainingPlanStatusFeature,
        workoutUserFeedbackFeature = workoutUserFeedbackFeature,
        photos = photos,
        mapImageUrl = mapImageUrl,
        isUpdatedLocally = isUpdatedLocally,
        isUploaded = isUploaded,
        isInvalid = isInvalid,
        rateOfPerceivedExertion = rateOfPerceivedExertion,
    )
}
