/*
 * Turns one feature JSON object into a SportActivityAttributes.Feature by reading its "type"
 * string and deserializing its "attributes" object into the attributes class registered for that
 * type. The Gson context performs the nested deserialization, so adapters registered on the same
 * Gson instance apply to the chosen class. Types missing from the table fall back to
 * UnknownFeatureAttributes. When deserializing the attributes throws, the error is sent to
 * NetworkSportActivityApm and the feature is still returned, with null attributes.
 */
package com.dradatro.android.sport.activities.network

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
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
import com.dradatro.android.sport.activities.network.data.features.UnknownFeatureAttributes
import com.dradatro.android.sport.activities.network.data.features.WeatherFeatureAttributes
import com.dradatro.android.sport.activities.network.data.features.WorkoutCreatorSettingsFeatureAttributes
import com.dradatro.android.sport.activities.network.data.features.WorkoutFeatureAttributes
import com.dradatro.android.sport.activities.network.data.features.WorkoutRoundsFeatureAttributes
import com.dradatro.android.sport.activities.network.data.features.WorkoutTrainingPlanStatusFeatureAttributes
import com.dradatro.android.sport.activities.network.data.features.WorkoutUserFeedbackFeatureAttributes
import java.lang.reflect.Type

/**
 * Declared as JsonDeserializer<Any>, but every successful call returns a
 * SportActivityAttributes.Feature.
 */
internal class FeaturesTypeAdapter : JsonDeserializer<Any> {

    /**
     * Keys must equal the JSON "type" value exactly, so case or spelling differences fall through
     * to UnknownFeatureAttributes.
     */
    private val featureClasses: Map<String, Class<out FeatureAttributes>> = mapOf(
        "conflict" to ConflictFeatureAttributes::class.java,
        "equipment" to EquipmentFeatureAttributes::class.java,
        "events" to EventsFeatureAttributes::class.java,
        "fastest_segments" to FastestSegmentsFeatureAttributes::class.java,
        "groups" to GroupsFeatureAttributes::class.java,
        "heart_rate" to HeartRateFeatureAttributes::class.java,
        "initial_values" to InitialValuesFeatureAttributes::class.java,
        "map" to MapFeatureAttributes::class.java,
        "origin" to OriginFeatureAttributes::class.java,
        "running_training_plan" to RunningTrainingPlanFeatureAttributes::class.java,
        "steps" to StepsFeatureAttributes::class.java,
        "story_run" to StoryRunFeatureAttributes::class.java,
        "track_metrics" to TrackMetricsFeatureAttributes::class.java,
        "weather" to WeatherFeatureAttributes::class.java,
        "workout" to WorkoutFeatureAttributes::class.java,
        "workout_creator_settings" to WorkoutCreatorSettingsFeatureAttributes::class.java,
        "workout_rounds" to WorkoutRoundsFeatureAttributes::class.java,
        "workout_training_plan_status" to WorkoutTrainingPlanStatusFeatureAttributes::class.java,
        "workout_user_feedback" to WorkoutUserFeedbackFeatureAttributes::class.java
    )

    override fun deserialize(
        element: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): Any {
        // A null element becomes an empty object before "type" is read.
        val json = element?.asJsonObject ?: JsonObject()
        // The type is read before and outside the try block, so an exception raised here reaches
        // the caller and is not reported.
        val featureType = json["type"].asString
        // Unknown feature types fall back to UnknownFeatureAttributes; mapping errors are reported and yield null
        val featureAttributes = if (json.has("attributes")) {
            val attributes = json["attributes"]
            // For example, "heart_rate" selects HeartRateFeatureAttributes, while "foo" selects
            // UnknownFeatureAttributes.
            val clazz = featureClasses[featureType] ?: UnknownFeatureAttributes::class.java
            try {
                // With a null context the safe call yields null attributes without reporting
                // anything.
                context?.deserialize<FeatureAttributes>(attributes, clazz)
            } catch (e: Exception) {
                // Reporting and returning null keeps one malformed feature from failing the
                // deserialization of the whole activity.
                NetworkSportActivityApm.reportError(NetworkSportActivityApm.Event.MapJsonToResourceFeature, e)
                null
            }
        } else {
            null
        }
        // The raw type string is kept even when attributes are null, so callers can still tell
        // which feature it was.
        return SportActivityAttributes.Feature(type = featureType, attributes = featureAttributes)
    }
}
