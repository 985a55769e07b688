/*
 * Turns a SportActivity domain object into a network Resource whose attributes, feature list and
 * relationships depend on whether the request creates or updates the activity.
 * toResourceWithTraces fills in the GPS and heart-rate trace lookups from trace storage and then
 * hands off to toResource. toResource converts times and durations to epoch or duration
 * milliseconds and gathers features from two private builders. On Update it leaves out create-only
 * features and relationships, and adds update-excluded field names to each serializable object.
 */
package com.dradatro.android.sport.activities.network.mapper

import com.dradatro.android.network.base.data.Data
import com.dradatro.android.network.base.data.Relationship
import com.dradatro.android.network.base.data.Relationships
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.base.jsonadapter.JsonSerializable
import com.dradatro.android.sport.activities.domain.GpsTraceItem
import com.dradatro.android.sport.activities.domain.HeartRateTraceItem
import com.dradatro.android.sport.activities.domain.SportActivity
import com.dradatro.android.sport.activities.domain.toRaw
import com.dradatro.android.sport.activities.domain.features.HeartRateFeature
import com.dradatro.android.sport.activities.domain.features.MapFeature
import com.dradatro.android.sport.activities.domain.features.toAttributes
import com.dradatro.android.sport.activities.network.data.SportActivityAttributes
import com.dradatro.android.sport.activities.persistence.trace.TraceStorageFactory

/**
 * Holds only the storage factory, and that is used only by toResourceWithTraces, so toResource
 * itself never reads storage.
 */
class DomainToResourceMapper(
    private val traceStorageFactory: TraceStorageFactory
) {

    /**
     * Each lambda returns null when its feature reports no trace available, so no storage lookup
     * happens in that case. The labelled return exits only that lambda, not the enclosing
     * function.
     */
    suspend fun toResourceWithTraces(
        sportActivity: SportActivity,
        method: SportActivityRequestMethod
    ): Resource<SportActivityAttributes> {
        return toResource(
            sportActivity,
            method,
            { mapFeature ->
                if (!mapFeature.traceAvailable) return@toResource null

                // Storage is fetched per call and looked up by the activity's user GUID and id.
                val gpsStorage = traceStorageFactory.get<List<GpsTraceItem>>(TraceStorageFactory.Type.Gps)
                gpsStorage.find(sportActivity.userGuid, sportActivity.id)
            },
            { heartRateFeature ->
                if (!heartRateFeature.traceAvailable) return@toResource null

                val heartRateStorage = traceStorageFactory.get<List<HeartRateTraceItem>>(TraceStorageFactory.Type.HeartRate)
                heartRateStorage.find(sportActivity.userGuid, sportActivity.id)
            }
        )
    }

    /**
     * Both trace functions are invoked only for Create: the GPS one inside getCreateFeatures, and
     * the heart-rate one inside getBaseFeatures. A null heart-rate function yields a heart-rate
     * feature without trace items.
     */
    suspend fun toResource(
        sportActivity: SportActivity,
        method: SportActivityRequestMethod,
        gpsTraceFunction: suspend (MapFeature) -> List<GpsTraceItem>?,
        heartRateTraceFunction: (suspend (HeartRateFeature) -> List<HeartRateTraceItem>?)?
    ): Resource<SportActivityAttributes> {
        val resource = Resource<SportActivityAttributes>()

        resource.id = sportActivity.id
        resource.type = sportActivity.type

        val startTime = sportActivity.startTime.toEpochMilli()
        // The offset is sent as whole milliseconds in an Int. For example, UTC+02:00 gives
        // 7,200,000.
        val startTimeTimezoneOffset = sportActivity.startTimeTimezoneOffset.toMillis().toInt()
        val userPerceivedStartTime = sportActivity.userPerceivedStartTime.toEpochMilli()

        val endTime = sportActivity.endTime.toEpochMilli()
        val endTimeTimezoneOffset = sportActivity.endTimeTimezoneOffset.toMillis().toInt()
        val userPerceivedEndTime = sportActivity.userPerceivedEndTime.toEpochMilli()

        // Blank notes such as "  " are sent as null rather than as whitespace.
        val notes = sportActivity.notes?.takeIf { it.isNotBlank() }
        val pause = sportActivity.pause.toMillis()
        val duration = sportActivity.duration.toMillis()
        val subjectiveFeeling = sportActivity.subjectiveFeeling?.toRaw()
        val trackingMethod = sportActivity.trackingMethod.toRaw()

        // Base features come first for every method, then create-only features are appended for
        // Create. The output order therefore follows the order of the checks in the two builders.
        val features = mutableListOf<SportActivityAttributes.Feature>().apply {
            addAll(sportActivity.getBaseFeatures(method, heartRateTraceFunction))
            if (method == SportActivityRequestMethod.Create) addAll(sportActivity.getCreateFeatures(gpsTraceFunction))
        }

        resource.attributes = SportActivityAttributes(
            sportActivity.createdAt,
            sportActivity.updatedAt,
            sportActivity.deletedAt,
            sportActivity.version,
            startTime,
            startTimeTimezoneOffset,
            userPerceivedStartTime,
            endTime,
            endTimeTimezoneOffset,
            userPerceivedEndTime,
            notes,
            pause,
            duration,
            sportActivity.plausible,
            sportActivity.calories,
            sportActivity.dehydrationVolume,
            subjectiveFeeling,
            sportActivity.rateOfPerceivedExertion,
            trackingMethod,
            features.toList()
        )

        val relationships = Relationships()
        // The sport_type relationship is always present. The mutable map lets the create-only
        // relationships be added below.
        val relationshipsMap = mutableMapOf(
            "sport_type" to createRelationship("sport_type", "sport_type", sportActivity.sportType.toString())
        )

        if (method == SportActivityRequestMethod.Create) {
            // The user and creation_application relationships are sent only on Create; an Update
            // body carries sport_type alone.
            relationshipsMap["user"] = createRelationship("user", "identity", sportActivity.userGuid)
            relationshipsMap["creation_application"] = createRelationship("creation_application", "application", sportActivity.creationApplicationId)
        }

        relationships.relationship = relationshipsMap
        resource.relationships = relationships

        // This runs after the attributes object is assigned, so the exclusion lands on the same
        // instance held by the resource.
        resource.attributes
            .excludeForUpdate(method, "tracking_method")

        return resource
    }

    /**
     * Builds the features sent for both methods. On Update each feature gets its method-specific
     * field names excluded.
     */
    private suspend fun SportActivity.getBaseFeatures(
        method: SportActivityRequestMethod,
        heartRateTraceFunction: (suspend (HeartRateFeature) -> List<HeartRateTraceItem>?)?
    ): List<SportActivityAttributes.Feature> {
        val features = mutableListOf<SportActivityAttributes.Feature>()

        val equipmentFeature = this.equipmentFeature
        if (equipmentFeature != null) {
            val equipmentFeatureAttributes = equipmentFeature.toAttributes()

            // On Create an equipment feature whose attributes are null is dropped. On Update it is
            // still added with null attributes.
            if (equipmentFeatureAttributes != null || method == SportActivityRequestMethod.Update) {
                val feature = SportActivityAttributes.Feature("equipment", equipmentFeatureAttributes)
                features.add(feature)
            }
        }

        val heartRateFeature = this.heartRateFeature
        if (heartRateFeature != null) {
            // Trace items are looked up only on Create and only when a heart-rate function was
            // supplied; otherwise toAttributes receives null.
            val traceItems = if (method == SportActivityRequestMethod.Create) heartRateTraceFunction?.invoke(heartRateFeature) else null
            val heartRateFeatureAttributes = heartRateFeature.toAttributes(traceItems)
            // On Update, device and zones are added to the heart-rate attributes' exclude
            // collection; on Create nothing is excluded.
            heartRateFeatureAttributes.excludeForUpdate(method, "device", "zones")
            features.add(SportActivityAttributes.Feature("heart_rate", heartRateFeatureAttributes))
        }

        val trackMetricsFeature = this.trackMetricsFeature
        if (trackMetricsFeature != null) {
            val trackMetricsFeatureAttributes = trackMetricsFeature.toAttributes()
            // On Update only max_speed is excluded from track metrics.
            trackMetricsFeatureAttributes.excludeForUpdate(method, "max_speed")

            features.add(SportActivityAttributes.Feature("track_metrics", trackMetricsFeatureAttributes))
        }

        val weatherFeature = this.weatherFeature
        if (weatherFeature != null) {
            val weatherFeatureAttributes = weatherFeature.toAttributes()
            // On Update, humidity, wind_direction and wind_speed are excluded from weather, while
            // the other weather attributes remain.
            weatherFeatureAttributes.excludeForUpdate(method, "humidity", "wind_direction", "wind_speed")
            features.add(SportActivityAttributes.Feature("weather", weatherFeatureAttributes))
        }

        return features.toList()
    }

    /**
     * Builds features that are added only when creating. Each present domain feature maps to one
     * entry with a fixed name; absent ones are skipped.
     */
    private suspend fun SportActivity.getCreateFeatures(
        gpsTraceFunction: suspend (MapFeature) -> List<GpsTraceItem>?
    ): List<SportActivityAttributes.Feature> {
        val features = mutableListOf<SportActivityAttributes.Feature>()

        val mapFeature = this.mapFeature
        if (mapFeature != null) {
            // This suspends for the trace lookup supplied by the caller. It runs only when the
            // activity has a map feature.
            val traceItems = gpsTraceFunction(mapFeature)

            // The map feature is sent only with at least one GPS point. A null or empty list drops
            // it entirely rather than sending an empty trace.
            if (!traceItems.isNullOrEmpty()) {
                val mapFeatureAttributes = mapFeature.toAttributes(traceItems)
                features.add(SportActivityAttributes.Feature("map", mapFeatureAttributes))
            }
        }

        val originFeature = this.originFeature
        if (originFeature != null) {
            features.add(SportActivityAttributes.Feature("origin", originFeature.toAttributes()))
        }

        val stepsFeature = this.stepsFeature
        if (stepsFeature != null) {
            features.add(SportActivityAttributes.Feature("steps", stepsFeature.toAttributes()))
        }

        val runningTrainingPlanFeature = this.runningTrainingPlanFeature
        if (runningTrainingPlanFeature != null) {
            features.add(SportActivityAttributes.Feature("running_training_plan", runningTrainingPlanFeature.toAttributes()))
        }

        val storyRunFeature = this.storyRunFeature
        if (storyRunFeature != null) {
            features.add(SportActivityAttributes.Feature("story_run", storyRunFeature.toAttributes()))
        }

        val workoutFeature = this.workoutFeature
        if (workoutFeature != null) {
            features.add(SportActivityAttributes.Feature("workout", workoutFeature.toAttributes()))
        }

        val workoutCreatorSettingsFeature = this.workoutCreatorSettingsFeature
        if (workoutCreatorSettingsFeature != null) {
            features.add(SportActivityAttributes.Feature("workout_creator_settings", workoutCreatorSettingsFeature.toAttributes()))
        }

        val workoutRoundsFeature = this.workoutRoundsFeature
        if (workoutRoundsFeature != null) {
            features.add(SportActivityAttributes.Feature("workout_rounds", workoutRoundsFeature.toAttributes()))
        }

        val workoutTrainingPlanStatusFeature = this.workoutTrainingPlanStatusFeature
        if (workoutTrainingPlanStatusFeature != null) {
            features.add(SportActivityAttributes.Feature("workout_training_plan_status", workoutTrainingPlanStatusFeature.toAttributes()))
        }

        val workoutUserFeedbackFeature = this.workoutUserFeedbackFeature
        if (workoutUserFeedbackFeature != null) {
            features.add(SportActivityAttributes.Feature("workout_user_feedback", workoutUserFeedbackFeature.toAttributes()))
        }

        return features.toList()
    }

    /**
     * Does nothing for Create. For Update it adds every given name to the receiver's exclude
     * collection, and repeated calls accumulate names.
     */
    private fun JsonSerializable.excludeForUpdate(method: SportActivityRequestMethod, vararg values: String) {
        if (SportActivityRequestMethod.Update == method) {
            exclude.addAll(values)
        }
    }

    /**
     * Chooses between the create shape and the update shape of the payload everywhere in this
     * mapper.
     */
    enum class SportActivityRequestMethod {
        Create, Update
    }

    companion object {

        /**
         * Builds a relationship whose data list holds a single entry carrying the given id and
         * type. The name is passed through unchanged, so "sport_type" uses the same string for
         * name and type.
         */
        private fun createRelationship(name: String, type: String, id: String): Relationship {
            val relationship = Relationship(name, false)

            val relationshipData = Data()
            relationshipData.id = id
            relationshipData.type = type
            relationship.setData(listOf(relationshipData))

            return relationship
        }
    }
}
