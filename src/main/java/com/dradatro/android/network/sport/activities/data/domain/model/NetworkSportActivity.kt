/*
 * Holds one sport activity record in its network form, as an immutable value that plugs into the
 * entity sync layer through BaseEntity. Core timing, user and tracking data are plain fields. Each
 * optional aspect of an activity, such as map, heart rate, weather or workout data, is its own
 * nullable feature object, so a record carries only the features that are present. The type
 * declares no methods or checks of its own.
 */
package com.dradatro.android.network.sport.activities.data.domain.model

import com.dradatro.android.entitysync.data.BaseEntity
import com.dradatro.android.network.sport.activities.data.domain.model.features.NetworkConflictFeature
import com.dradatro.android.network.sport.activities.data.domain.model.features.NetworkEquipmentFeature
import com.dradatro.android.network.sport.activities.data.domain.model.features.NetworkHeartRateFeature
import com.dradatro.android.network.sport.activities.data.domain.model.features.NetworkInitialValuesFeature
import com.dradatro.android.network.sport.activities.data.domain.model.features.NetworkMapFeature
import com.dradatro.android.network.sport.activities.data.domain.model.features.NetworkOriginFeature
import com.dradatro.android.network.sport.activities.data.domain.model.features.NetworkRunningTrainingPlanFeature
import com.dradatro.android.network.sport.activities.data.domain.model.features.NetworkStepsFeature
import com.dradatro.android.network.sport.activities.data.domain.model.features.NetworkStoryRunFeature
import com.dradatro.android.network.sport.activities.data.domain.model.features.NetworkTrackMetricsFeature
import com.dradatro.android.network.sport.activities.data.domain.model.features.NetworkWeatherFeature
import com.dradatro.android.network.sport.activities.data.domain.model.features.NetworkWorkoutCreatorSettingsFeature
import com.dradatro.android.network.sport.activities.data.domain.model.features.NetworkWorkoutFeature
import com.dradatro.android.network.sport.activities.data.domain.model.features.NetworkWorkoutRoundsFeature
import com.dradatro.android.network.sport.activities.data.domain.model.features.NetworkWorkoutTrainingPlanStatusFeature
import java.time.Duration
import java.time.Instant

/**
 * The four override properties (id, type, version, deletedAt) are the ones BaseEntity requires,
 * and the rest are specific to activities. As a data class, its equality, hashCode and copy cover
 * every constructor property, nested features included, so two instances that differ only in one
 * feature are unequal. Start and end each have their own timezone offset and a separate
 * user-perceived Instant, and nothing here ties these together or checks startTime, endTime, pause
 * and duration against one another.
 */
data class NetworkSportActivity(
    override val id: String,
    override val type: String,
    override val version: Long,
    val createdAt: Long?,
    val updatedAt: Long?,
    override val deletedAt: Long?,
    val userGuid: String,
    val sportType: Int,
    val creationApplicationId: String,
    val startTime: Instant,
    val startTimeTimezoneOffset: Duration,
    val userPerceivedStartTime: Instant,
    val endTime: Instant,
    val endTimeTimezoneOffset: Duration,
    val userPerceivedEndTime: Instant,
    val notes: String?,
    val pause: Duration,
    val duration: Duration,
    val plausible: Boolean,
    val calories: Int?,
    val dehydrationVolume: Int?,
    val subjectiveFeeling: String?,
    val trackingMethod: String,
    val conflictFeature: NetworkConflictFeature?,
    val equipmentFeature: NetworkEquipmentFeature?,
    val heartRateFeature: NetworkHeartRateFeature?,
    val initialValuesFeature: NetworkInitialValuesFeature?,
    val mapFeature: NetworkMapFeature?,
    val originFeature: NetworkOriginFeature?,
    val runningTrainingPlanFeature: NetworkRunningTrainingPlanFeature?,
    val stepsFeature: NetworkStepsFeature?,
    val storyRunFeature: NetworkStoryRunFeature?,
    val trackMetricsFeature: NetworkTrackMetricsFeature?,
    val weatherFeature: NetworkWeatherFeature?,
    val workoutFeature: NetworkWorkoutFeature?,
    val workoutCreatorSettingsFeature: NetworkWorkoutCreatorSettingsFeature?,
    val workoutRoundsFeature: NetworkWorkoutRoundsFeature?,
    val workoutTrainingPlanStatusFeature: NetworkWorkoutTrainingPlanStatusFeature?
) : BaseEntity
