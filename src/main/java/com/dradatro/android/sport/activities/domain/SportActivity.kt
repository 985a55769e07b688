/*
 * Defines the domain model of one sport activity, with timestamps, durations, nullable feature
 * blocks and photo references. It also maps two of its enumerations to and from raw strings. The
 * parse functions turn a string into a Feeling or TrackingMethod and fall back to an Unknown case
 * that keeps the original text. The toRaw functions turn each case back, so a value that is read
 * and written again keeps its string even when it is not recognized.
 */
package com.dradatro.android.sport.activities.domain

import com.dradatro.android.sport.activities.domain.features.ConflictFeature
import com.dradatro.android.sport.activities.domain.features.EquipmentFeature
import com.dradatro.android.sport.activities.domain.features.EventsFeature
import com.dradatro.android.sport.activities.domain.features.FastestSegmentsFeature
import com.dradatro.android.sport.activities.domain.features.GroupsFeature
import com.dradatro.android.sport.activities.domain.features.HeartRateFeature
import com.dradatro.android.sport.activities.domain.features.InitialValuesFeature
import com.dradatro.android.sport.activities.domain.features.MapFeature
import com.dradatro.android.sport.activities.domain.features.OriginFeature
import com.dradatro.android.sport.activities.domain.features.RunningTrainingPlanFeature
import com.dradatro.android.sport.activities.domain.features.StepsFeature
import com.dradatro.android.sport.activities.domain.features.StoryRunFeature
import com.dradatro.android.sport.activities.domain.features.TrackMetricsFeature
import com.dradatro.android.sport.activities.domain.features.WeatherFeature
import com.dradatro.android.sport.activities.domain.features.WorkoutCreatorSettingsFeature
import com.dradatro.android.sport.activities.domain.features.WorkoutFeature
import com.dradatro.android.sport.activities.domain.features.WorkoutRoundsFeature
import com.dradatro.android.sport.activities.domain.features.WorkoutTrainingPlanStatusFeature
import com.dradatro.android.sport.activities.domain.features.WorkoutUserFeedbackFeature
import java.time.Duration
import java.time.Instant

/**
 * Every feature field is nullable, so code reading an activity must handle a missing feature.
 * createdAt, updatedAt and deletedAt are nullable too, while version is not. Start and end each
 * carry an Instant, a separate timezone offset and a user-perceived Instant.
 */
data class SportActivity(
    // Property of base entity
    val id: String,
    val createdAt: Long?,
    val updatedAt: Long?,
    val deletedAt: Long?,
    val version: Long,

    // Root properties
    val type: String,
    val userGuid: String,

    // Core properties
    val sportType: Int,
    val creationApplicationId: String,
    val startTime: Instant,
    val startTimeTimezoneOffset: Duration,
    val userPerceivedStartTime: Instant,
    val endTime: Instant,
    val endTimeTimezoneOffset: Duration,
    val userPerceivedEndTime: Instant,
    val notes: String,
    val pause: Duration,
    val duration: Duration,
    val plausible: Boolean,
    val calories: Int?,
    val dehydrationVolume: Int?,

    // Additional properties
    val subjectiveFeeling: Feeling?,
    val rateOfPerceivedExertion: Int?,
    val trackingMethod: TrackingMethod,

    // Extracted feature data
    val conflictFeature: ConflictFeature?,
    val equipmentFeature: EquipmentFeature?,
    val eventsFeature: EventsFeature?,
    val fastestSegmentsFeature: FastestSegmentsFeature?,
    val groupsFeature: GroupsFeature?,
    val heartRateFeature: HeartRateFeature?,
    val initialValuesFeature: InitialValuesFeature?,
    val mapFeature: MapFeature?,
    val originFeature: OriginFeature?,
    val runningTrainingPlanFeature: RunningTrainingPlanFeature?,
    val stepsFeature: StepsFeature?,
    val storyRunFeature: StoryRunFeature?,
    val trackMetricsFeature: TrackMetricsFeature?,
    val weatherFeature: WeatherFeature?,
    val workoutFeature: WorkoutFeature?,
    val workoutCreatorSettingsFeature: WorkoutCreatorSettingsFeature?,
    val workoutRoundsFeature: WorkoutRoundsFeature?,
    val workoutTrainingPlanStatusFeature: WorkoutTrainingPlanStatusFeature?,
    val workoutUserFeedbackFeature: WorkoutUserFeedbackFeature?,

    val photos: List<String>,
) {
    /**
     * Describes the user's self-assessment of an activity.
     */
    sealed interface Feeling {

        object Awesome : Feeling

        object Good : Feeling

        object SoSo : Feeling

        object Sluggish : Feeling

        object Injured : Feeling

        /**
         * Holds any raw value the parser does not map, so toRaw can write it back unchanged.
         * Because it is a data class, two Unknown values with the same text are equal.
         */
        data class Unknown(val rawValue: String) : Feeling
    }

    /**
     * Describes whether an activity was tracked by an app/device, or manually added to the system.
     */
    sealed interface TrackingMethod {

        object Tracked : TrackingMethod

        object Manual : TrackingMethod

        /**
         * Keeps an unmapped raw tracking method, so it survives a parse and toRaw round trip.
         */
        data class Unknown(val rawValue: String) : TrackingMethod
    }
}

/**
 * Matching is exact and case-sensitive: "so_so" gives SoSo, while "So_So" or "soso" gives Unknown
 * with that text. A new Feeling case needs a branch here, or its string keeps parsing as Unknown.
 */
fun String.parseFeeling(): SportActivity.Feeling = when (this) {
    "sluggish" -> SportActivity.Feeling.Sluggish
    "awesome" -> SportActivity.Feeling.Awesome
    "good" -> SportActivity.Feeling.Good
    "so_so" -> SportActivity.Feeling.SoSo
    "injured" -> SportActivity.Feeling.Injured
    else -> SportActivity.Feeling.Unknown(this)
}

/**
 * Unlike parseFeeling, this is a plain function that takes the string as an argument: "manual"
 * gives Manual, and "MANUAL" gives Unknown("MANUAL").
 */
fun parseTrackingMethod(rawValue: String): SportActivity.TrackingMethod = when (rawValue) {
    "tracked" -> SportActivity.TrackingMethod.Tracked
    "manual" -> SportActivity.TrackingMethod.Manual
    else -> SportActivity.TrackingMethod.Unknown(rawValue)
}

/**
 * The when has no else branch, so it is exhaustive over the sealed interface, and adding a Feeling
 * case breaks compilation until the case is mapped here. Example: parsing "injured" and then
 * calling toRaw returns "injured".
 */
fun SportActivity.Feeling.toRaw(): String = when (this) {
    is SportActivity.Feeling.Sluggish -> "sluggish"
    is SportActivity.Feeling.Awesome -> "awesome"
    is SportActivity.Feeling.Good -> "good"
    is SportActivity.Feeling.SoSo -> "so_so"
    is SportActivity.Feeling.Injured -> "injured"
    is SportActivity.Feeling.Unknown -> this.rawValue
}

/**
 * This is also exhaustive without an else branch, and Unknown("auto") gives back "auto", so
 * unknown values are kept rather than dropped.
 */
fun SportActivity.TrackingMethod.toRaw(): String = when (this) {
    is SportActivity.TrackingMethod.Tracked -> "tracked"
    is SportActivity.TrackingMethod.Manual -> "manual"
    is SportActivity.TrackingMethod.Unknown -> this.rawValue
}
