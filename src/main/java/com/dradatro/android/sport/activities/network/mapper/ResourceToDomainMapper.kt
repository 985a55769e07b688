/*
 * Converts a network Resource carrying SportActivityAttributes into a domain SportActivity.
 * toSportActivity is the entry point. It copies the scalar attributes, converts times and
 * durations, and reads linked ids from the resource's named relationships through
 * getRelationshipId. It builds each optional feature through mapFeature, which selects a feature
 * entry by its type string and runs a small per-feature lambda. A failure inside one feature is
 * reported and becomes null, so the other fields still map. The object keeps no state of its own,
 * so its methods need no particular call order.
 */
package com.dradatro.android.sport.activities.network.mapper

import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.sport.activities.domain.SportActivity
import com.dradatro.android.sport.activities.domain.parseFeeling
import com.dradatro.android.sport.activities.domain.parseTrackingMethod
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
import com.dradatro.android.sport.activities.network.NetworkSportActivityApm
import com.dradatro.android.sport.activities.network.data.SportActivityAttributes
import com.dradatro.android.sport.activities.network.data.features.ConflictFeatureAttributes
import com.dradatro.android.sport.activities.network.data.features.EquipmentFeatureAttributes
import com.dradatro.android.sport.activities.network.data.features.EventsFeatureAttributes
import com.dradatro.android.sport.activities.network.data.features.FastestSegmentsFeatureAttributes
import com.dradatro.android.sport.activities.network.data.features.FeatureAttributes
import com.dradatro.android.sport.activities.network.data.features.GroupsFeatureAttributes
import com.dradatro.android.sport.activities.network.data.features.HeartRateFeatureAttributes
import com.dradatro.android.sport.activities.network.data.features.InitialValuesFeatureAttributes
import com.dradatro.android.sport.activities.network.data.features.MapFeatureAttributes
import com.dradatro.android.sport.activities.network.data.features.OriginFeatureAttributes
import com.dradatro.android.sport.activities.network.data.features.RunningTrainingPlanFeatureAttributes
import com.dradatro.android.sport.activities.network.data.features.StepsFeatureAttributes
import com.dradatro.android.sport.activities.network.data.features.StoryRunFeatureAttributes
import com.dradatro.android.sport.activities.network.data.features.TrackMetricsFeatureAttributes
import com.dradatro.android.sport.activities.network.data.features.WeatherFeatureAttributes
import com.dradatro.android.sport.activities.network.data.features.WorkoutCreatorSettingsFeatureAttributes
import com.dradatro.android.sport.activities.network.data.features.WorkoutFeatureAttributes
import com.dradatro.android.sport.activities.network.data.features.WorkoutRoundsFeatureAttributes
import com.dradatro.android.sport.activities.network.data.features.WorkoutTrainingPlanStatusFeatureAttributes
import com.dradatro.android.sport.activities.network.data.features.WorkoutUserFeedbackFeatureAttributes
import java.time.Instant

/**
 * Stateless singleton whose functions take everything they need as arguments. The one non-private
 * function returns a newly built SportActivity for each call.
 */
internal object ResourceToDomainMapper {

    /**
     * Maps the attributes of the first feature of the given type; a failing mapping is reported and yields null.
     */
    @Suppress("SwallowedException")
    private fun mapFeature(
        features: List<SportActivityAttributes.Feature>,
        type: String,
        mapper: (FeatureAttributes) -> Any?
    ): Any? {
        // Only the first entry with a matching type is used. For example, features [("map", A),
        // ("map", B)] with type "map" maps A and ignores B. An empty list or an absent type
        // returns null here before the mapper runs, so nothing is reported for a feature that is
        // simply missing.
        val featureAttributes = features.firstOrNull { it.type == type }?.attributes ?: return null
        // The try also covers the casts inside each caller's lambda. An attributes object of the
        // wrong class for its type string throws ClassCastException inside mapper and is caught
        // below like any other mapping failure.
        return try {
            mapper(featureAttributes)
        } catch (e: Exception) {
            // The exception is reported through NetworkSportActivityApm under the
            // MapResourceToDomainFeature event and is not rethrown. One broken feature therefore
            // leaves only its own field null, and the call to toSportActivity still returns. Only
            // Exception is caught, so Errors still propagate to the caller.
            NetworkSportActivityApm.reportError(
                NetworkSportActivityApm.Event.MapResourceToDomainFeature, e
            )
            // Callers cannot tell this null apart from the null returned for an absent feature.
            // Only the APM report shows that mapping failed.
            null
        }
    }

    /**
     * Resolves the id of a named relationship. It returns null when there is no entry under name,
     * when that entry's data is null, or when data has no elements. When data holds several
     * elements, such as ids "u1" and "u2", only the first one ("u1") is returned.
     */
    private fun Resource<*>.getRelationshipId(name: String): String? {
        // The safe calls cover the entry, its data and the first element. The relationships
        // container itself is dereferenced without a null check.
        return relationships.relationship[name]?.data?.firstOrNull()?.id
    }

    /**
     * Builds the SportActivity in one constructor call, so every argument is evaluated before the
     * object exists. Any exception raised outside mapFeature, such as the type check below or a
     * sport_type id that is not numeric, leaves the caller with no result at all. Failures inside
     * individual features only null out those features. The result keeps the resource id and the
     * version, createdAt, updatedAt and deletedAt values exactly as received.
     */
    fun toSportActivity(resource: Resource<*>): SportActivity {
        // Rejects any resource whose payload is another attributes class before anything is read.
        // The caller then gets an IllegalArgumentException with a message instead of a
        // ClassCastException from the cast further down.
        if (resource.attributes !is SportActivityAttributes) {
            // Nothing in this object catches this exception, so it reaches whoever called
            // toSportActivity.
            throw IllegalArgumentException("Expected SportActivityAttributes")
        }
        // The check above guarantees this cast succeeds as long as both reads of
        // resource.attributes yield the same object. The value is bound once, so every field below
        // comes from this single SportActivityAttributes instance.
        val attributes = resource.attributes as SportActivityAttributes

        // A missing "sport_type" relationship maps to 0, and an id such as "3" maps to 3. A
        // non-numeric id throws NumberFormatException here, because this call is outside
        // mapFeature's catch. Missing "user" or "creation_application" relationships become empty
        // strings instead of null. All four start and end times are read as epoch milliseconds.
        // type is always "sport_activity" and photos is always empty, so neither
        // reflects the resource. Each feature is looked up by its type string. The mapper casts to
        // the matching attributes class, and the result is cast back with as?, so a wrong result
        // type yields null instead of throwing. A new feature needs its type string, attributes
        // class and domain class kept in step.
        return SportActivity(
            id = resource.id,
            createdAt = attributes.createdAt,
            updatedAt = attributes.updatedAt,
            deletedAt = attributes.deletedAt,
            version = attributes.version,
            type = "sport_activity",
            userGuid = resource.getRelationshipId("user").orEmpty(),
            sportType = resource.getRelationshipId("sport_type")?.toInt() ?: 0,
            creationApplicationId = resource.getRelationshipId("creation_application").orEmpty(),
            startTime = Instant.ofEpochMilli(attributes.startTime),
            startTimeTimezoneOffset = attributes.startTimeTimezoneOffset.toLong().toDuration(),
            userPerceivedStartTime = Instant.ofEpochMilli(attributes.userPerceivedStartTime),
            endTime = Instant.ofEpochMilli(attributes.endTime),
            endTimeTimezoneOffset = attributes.endTimeTimezoneOffset.toLong().toDuration(),
            userPerceivedEndTime = Instant.ofEpochMilli(attributes.userPerceivedEndTime),
            notes = attributes.notes.orEmpty(),
            pause = attributes.pause.toDuration(),
            duration = attributes.duration.toDuration(),
            plausible = attributes.plausible,
            calories = attributes.calories,
            dehydrationVolume = attributes.dehydrationVolume,
            subjectiveFeeling = attributes.subjectiveFeeling?.parseFeeling(),
            rateOfPerceivedExertion = attributes.rateOfPerceivedExertion,
            trackingMethod = parseTrackingMethod(attributes.trackingMethod),
            conflictFeature = mapFeature(attributes.features, "conflict") { (it as ConflictFeatureAttributes).let(ConflictFeature.Companion::fromAttributes) } as? ConflictFeature,
            equipmentFeature = mapFeature(attributes.features, "equipment") { (it as EquipmentFeatureAttributes).let(EquipmentFeature.Companion::fromAttributes) } as? EquipmentFeature,
            eventsFeature = mapFeature(attributes.features, "events") { (it as EventsFeatureAttributes).let(EventsFeature.Companion::fromAttributes) } as? EventsFeature,
            fastestSegmentsFeature = mapFeature(attributes.features, "fastest_segments") { (it as FastestSegmentsFeatureAttributes).let(FastestSegmentsFeature.Companion::fromAttributes) } as? FastestSegmentsFeature,
            groupsFeature = mapFeature(attributes.features, "groups") { (it as GroupsFeatureAttributes).let(GroupsFeature.Companion::fromAttributes) } as? GroupsFeature,
            heartRateFeature = mapFeature(attributes.features, "heart_rate") { (it as HeartRateFeatureAttributes).let(HeartRateFeature.Companion::fromAttributes) } as? HeartRateFeature,
            initialValuesFeature = mapFeature(attributes.features, "initial_values") { (it as InitialValuesFeatureAttributes).let(InitialValuesFeature.Companion::fromAttributes) } as? InitialValuesFeature,
            mapFeature = mapFeature(attributes.features, "map") { (it as MapFeatureAttributes).let(MapFeature.Companion::fromAttributes) } as? MapFeature,
            originFeature = mapFeature(attributes.features, "origin") { (it as OriginFeatureAttributes).let(OriginFeature.Companion::fromAttributes) } as? OriginFeature,
            runningTrainingPlanFeature = mapFeature(attributes.features, "running_training_plan") { (it as RunningTrainingPlanFeatureAttributes).let(RunningTrainingPlanFeature.Companion::fromAttributes) } as? RunningTrainingPlanFeature,
            stepsFeature = mapFeature(attributes.features, "steps") { (it as StepsFeatureAttributes).let(StepsFeature.Companion::fromAttributes) } as? StepsFeature,
            storyRunFeature = mapFeature(attributes.features, "story_run") { (it as StoryRunFeatureAttributes).let(StoryRunFeature.Companion::fromAttributes) } as? StoryRunFeature,
            trackMetricsFeature = mapFeature(attributes.features, "track_metrics") { (it as TrackMetricsFeatureAttributes).let(TrackMetricsFeature.Companion::fromAttributes) } as? TrackMetricsFeature,
            weatherFeature = mapFeature(attributes.features, "weather") { (it as WeatherFeatureAttributes).let(WeatherFeature.Companion::fromAttributes) } as? WeatherFeature,
            workoutFeature = mapFeature(attributes.features, "workout") { (it as WorkoutFeatureAttributes).let(WorkoutFeature.Companion::fromAttributes) } as? WorkoutFeature,
            workoutCreatorSettingsFeature = mapFeature(attributes.features, "workout_creator_settings") { (it as WorkoutCreatorSettingsFeatureAttributes).let(WorkoutCreatorSettingsFeature.Companion::fromAttributes) } as? WorkoutCreatorSettingsFeature,
            workoutRoundsFeature = mapFeature(attributes.features, "workout_rounds") { (it as WorkoutRoundsFeatureAttributes).let(WorkoutRoundsFeature.Companion::fromAttributes) } as? WorkoutRoundsFeature,
            workoutTrainingPlanStatusFeature = mapFeature(attributes.features, "workout_training_plan_status") { (it as WorkoutTrainingPlanStatusFeatureAttributes).let(WorkoutTrainingPlanStatusFeature.Companion::fromAttributes) } as? WorkoutTrainingPlanStatusFeature,
            workoutUserFeedbackFeature = mapFeature(attributes.features, "workout_user_feedback") { (it as WorkoutUserFeedbackFeatureAttributes).let(WorkoutUserFeedbackFeature.Companion::fromAttributes) } as? WorkoutUserFeedbackFeature,
            photos = emptyList()
        )
    }

}
