/*
 * Converts a sport activity resource received from the network into a NetworkSportActivity. Scalar
 * attributes are copied or converted, and related ids are read from the resource's relationships
 * through getRelationshipId. Each optional feature is looked up in the attribute feature list by
 * its type string. getFeature finds the entry with getFeatureAttributes and passes the casted
 * attributes to that feature's fromAttributes factory. A feature that is not in the list becomes
 * null on the result.
 */
package com.dradatro.android.network.sport.activities.data

import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.sport.activities.data.attributes.SportActivityAttributes
import com.dradatro.android.network.sport.activities.data.attributes.features.ConflictFeatureAttributes
import com.dradatro.android.network.sport.activities.data.attributes.features.EquipmentFeatureAttributes
import com.dradatro.android.network.sport.activities.data.attributes.features.FeatureAttributes
import com.dradatro.android.network.sport.activities.data.attributes.features.HeartRateFeatureAttributes
import com.dradatro.android.network.sport.activities.data.attributes.features.InitialValuesFeatureAttributes
import com.dradatro.android.network.sport.activities.data.attributes.features.MapFeatureAttributes
import com.dradatro.android.network.sport.activities.data.attributes.features.OriginFeatureAttributes
import com.dradatro.android.network.sport.activities.data.attributes.features.RunningTrainingPlanFeatureAttributes
import com.dradatro.android.network.sport.activities.data.attributes.features.StepsFeatureAttributes
import com.dradatro.android.network.sport.activities.data.attributes.features.StoryRunFeatureAttributes
import com.dradatro.android.network.sport.activities.data.attributes.features.TrackMetricsFeatureAttributes
import com.dradatro.android.network.sport.activities.data.attributes.features.WeatherFeatureAttributes
import com.dradatro.android.network.sport.activities.data.attributes.features.WorkoutCreatorSettingsFeatureAttributes
import com.dradatro.android.network.sport.activities.data.attributes.features.WorkoutFeatureAttributes
import com.dradatro.android.network.sport.activities.data.attributes.features.WorkoutRoundsFeatureAttributes
import com.dradatro.android.network.sport.activities.data.attributes.features.WorkoutTrainingPlanStatusFeatureAttributes
import com.dradatro.android.network.sport.activities.data.domain.model.NetworkSportActivity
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

/**
 * Finds a feature by type and builds its model in one step. block runs only when a matching entry
 * with non-null attributes exists, so fromAttributes never receives null. For example, a list with
 * no "weather" entry gives null here without calling the factory.
 */
private fun <A : FeatureAttributes, F> List<SportActivityAttributes.Feature>.getFeature(type: String, block: (A) -> F): F? {
    return getFeatureAttributes<A>(type)?.let(block)
}

/**
 * The cast below cannot be checked at runtime because A is erased, so the compiler warning is
 * suppressed.
 */
@Suppress("UNCHECKED_CAST")
private fun <A : FeatureAttributes> List<SportActivityAttributes.Feature>.getFeatureAttributes(type: String): A? {
    // Only the first entry with an equal type string is used, and later duplicates are ignored. An
    // empty list gives null, and so do null attributes. If the attributes are of a different class
    // than A, this line does not throw. A ClassCastException appears later, where the value is
    // used as the concrete type, such as inside block.
    return firstOrNull { it.type == type }?.attributes as A?
}

/**
 * Reads the id of a named relationship. It gives null when the name is not in the map, when its
 * data is null, or when its data list is empty. When the relationship holds several entries, only
 * the first id is returned.
 */
private fun Resource<SportActivityAttributes>.getRelationshipId(relationshipName: String): String? {
    return relationships.relationship[relationshipName]?.data?.firstOrNull()?.id
}

/**
 * Builds the model in a single pass. The fixed type string "sport_activity" is set no matter which
 * type the resource itself carries.
 */
internal fun Resource<SportActivityAttributes>.toNetworkSportActivity(): NetworkSportActivity {
    // Every feature lookup below searches this same list. Each search is linear, so one list is
    // scanned once per feature.
    val sportActivityFeatures = attributes.features
    // A missing user relationship becomes an empty string rather than null.
    val userId = getRelationshipId("user").orEmpty()
    // The id string is parsed to an Int, and a missing relationship falls back to 0. For example,
    // "3" gives 3 and no relationship gives 0. A non-numeric id makes toInt throw
    // NumberFormatException, which aborts the whole mapping.
    val sportTypeId = getRelationshipId("sport_type")?.toInt() ?: 0
    // A missing creation application relationship becomes an empty string, in the same way as
    // userId.
    val creationApplicationId = getRelationshipId("creation_application").orEmpty()

    // The time points and durations are converted through the millisToInstant and millisToDuration
    // extensions. The remaining scalar attributes are passed through unchanged. Each feature is
    // looked up by the string that the server uses as its type. Its attributes class must match
    // what is actually stored under that string, otherwise the unchecked cast fails later.
    return NetworkSportActivity(
        activityId = id,
        type = "sport_activity",
        version = attributes.version,
        createdAt = attributes.createdAt,
        updatedAt = attributes.updatedAt,
        deletedAt = attributes.deletedAt,
        userId = userId,
        sportTypeId = sportTypeId,
        creationApplicationId = creationApplicationId,
        startTime = attributes.startTime.millisToInstant(),
        startTimeTimezoneOffset = attributes.startTimeTimezoneOffset.millisToDuration(),
        userPerceivedStartTime = attributes.userPerceivedStartTime.millisToInstant(),
        endTime = attributes.endTime.millisToInstant(),
        endTimeTimezoneOffset = attributes.endTimeTimezoneOffset.millisToDuration(),
        userPerceivedEndTime = attributes.userPerceivedEndTime.millisToInstant(),
        notes = attributes.notes,
        pause = attributes.pause.millisToDuration(),
        duration = attributes.duration.millisToDuration(),
        plausible = attributes.plausible,
        calories = attributes.calories,
        dehydrationVolume = attributes.dehydrationVolume,
        subjectiveFeeling = attributes.subjectiveFeeling,
        trackingMethod = attributes.trackingMethod,
        conflictFeature = sportActivityFeatures.getFeature<ConflictFeatureAttributes, _>("conflict", NetworkConflictFeature::fromAttributes),
        equipmentFeature = sportActivityFeatures.getFeature<EquipmentFeatureAttributes, _>("equipment", NetworkEquipmentFeature::fromAttributes),
        heartRateFeature = sportActivityFeatures.getFeature<HeartRateFeatureAttributes, _>("heart_rate", NetworkHeartRateFeature::fromAttributes),
        initialValuesFeature = sportActivityFeatures.getFeature<InitialValuesFeatureAttributes, _>("initial_values", NetworkInitialValuesFeature::fromAttributes),
        mapFeature = sportActivityFeatures.getFeature<MapFeatureAttributes, _>("map", NetworkMapFeature::fromAttributes),
        originFeature = sportActivityFeatures.getFeature<OriginFeatureAttributes, _>("origin", NetworkOriginFeature::fromAttributes),
        runningTrainingPlanFeature = sportActivityFeatures.getFeature<RunningTrainingPlanFeatureAttributes, _>("running_training_plan", NetworkRunningTrainingPlanFeature::fromAttributes),
        stepsFeature = sportActivityFeatures.getFeature<StepsFeatureAttributes, _>("steps", NetworkStepsFeature::fromAttributes),
        storyRunFeature = sportActivityFeatures.getFeature<StoryRunFeatureAttributes, _>("story_run", NetworkStoryRunFeature::fromAttributes),
        trackMetricsFeature = sportActivityFeatures.getFeature<TrackMetricsFeatureAttributes, _>("track_metrics", NetworkTrackMetricsFeature::fromAttributes),
        weatherFeature = sportActivityFeatures.getFeature<WeatherFeatureAttributes, _>("weather", NetworkWeatherFeature::fromAttributes),
        workoutFeature = sportActivityFeatures.getFeature<WorkoutFeatureAttributes, _>("workout", NetworkWorkoutFeature::fromAttributes),
        workoutCreatorSettingsFeature = sportActivityFeatures.getFeature<WorkoutCreatorSettingsFeatureAttributes, _>("workout_creator_settings", NetworkWorkoutCreatorSettingsFeature::fromAttributes),
        workoutRoundsFeature = sportActivityFeatures.getFeature<WorkoutRoundsFeatureAttributes, _>("workout_rounds", NetworkWorkoutRoundsFeature::fromAttributes),
        workoutTrainingPlanStatusFeature = sportActivityFeatures.getFeature<WorkoutTrainingPlanStatusFeatureAttributes, _>("workout_training_plan_status", NetworkWorkoutTrainingPlanStatusFeature::fromAttributes)
    )
}
