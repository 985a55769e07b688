/*
 * Turns a NetworkSportActivity into a Resource of SportActivityAttributes for a create or update
 * request. toResource fills the scalar attributes, then adds the base features and relationships,
 * plus the create-only ones when the method is Create. The private helpers are reached only
 * through toResource. On Update, excludeForUpdate adds the named keys to a JsonSerializable's
 * exclude collection.
 */
package com.dradatro.android.network.sport.activities.data

import com.dradatro.android.network.base.data.Data
import com.dradatro.android.network.base.data.Relationship
import com.dradatro.android.network.base.data.Relationships
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.base.jsonadapter.JsonSerializable
import com.dradatro.android.network.sport.activities.data.attributes.SportActivityAttributes
import com.dradatro.android.network.sport.activities.data.attributes.SportActivityAttributes.Feature
import com.dradatro.android.network.sport.activities.data.domain.model.NetworkSportActivity
import com.dradatro.android.network.sport.activities.data.domain.model.features.toAttributes

/**
 * Produces a relationship whose data list holds exactly one entry with the given id and type; the
 * false flag is passed to Relationship unchanged.
 */
private fun buildRelationship(name: String, type: String, id: String) =
    Relationship(name, false).apply {
        data = listOf(
            Data().apply {
                this.id = id
                this.type = type
            }
        )
    }

/**
 * For Create this does nothing; only Update appends the names to exclude.
 */
private fun JsonSerializable.excludeForUpdate(
    method: SportActivityRequestMethod,
    vararg names: String
) {
    if (method == SportActivityRequestMethod.Update) {
        exclude.addAll(names.asList())
    }
}

private fun NetworkSportActivity.getBaseFeatures(
    method: SportActivityRequestMethod
): List<Feature> = buildList {
    // On update a missing equipment value is still sent so that it gets cleared
    equipmentFeature?.let {
        val equipmentAttributes = it.toAttributes()
        // This covers only an equipmentFeature that is present but whose toAttributes returns
        // null, which on Update adds a Feature with null attributes; a null equipmentFeature adds
        // nothing for either method.
        if (equipmentAttributes != null || method == SportActivityRequestMethod.Update) {
            add(Feature("equipment", equipmentAttributes))
        }
    }
    // Skipped when the feature or its attributes are null; on Update the device and zones keys are
    // excluded.
    heartRateFeature?.toAttributes()?.let { heartRateAttributes ->
        add(
            Feature("heart_rate", heartRateAttributes.apply {
                excludeForUpdate(method, "device", "zones")
            })
        )
    }
    trackMetricsFeature?.toAttributes()?.let { trackMetricsAttributes ->
        add(
            Feature("track_metrics", trackMetricsAttributes.apply {
                excludeForUpdate(method, "max_speed")
            })
        )
    }
    weatherFeature?.toAttributes()?.let { weatherAttributes ->
        add(
            Feature("weather", weatherAttributes.apply {
                excludeForUpdate(method, "humidity", "wind_direction", "wind_speed")
            })
        )
    }
}

/**
 * The sport_type relationship is sent for both methods, with sportType's string form as id.
 */
private fun NetworkSportActivity.getBaseRelationships(): Map<String, Relationship> {
    val sportTypeRelationship = buildRelationship(
        name = "sport_type",
        type = "sport_type",
        id = sportType.toString()
    )
    return mapOf("sport_type" to sportTypeRelationship)
}

private fun NetworkSportActivity.getCreateFeatures(): List<Feature> = buildList {
    mapFeature?.let {
        // A map feature with a null or empty traceBlob, such as "", is left out entirely.
        if (!it.traceBlob.isNullOrEmpty()) {
            add(Feature("map", it.toAttributes()))
        }
    }

    originFeature?.let { add(Feature("origin", it.toAttributes())) }
    stepsFeature?.let { add(Feature("steps", it.toAttributes())) }

    runningTrainingPlanFeature?.let { add(Feature("running_training_plan", it.toAttributes())) }
    storyRunFeature?.let { add(Feature("story_run", it.toAttributes())) }

    workoutFeature?.let { add(Feature("workout", it.toAttributes())) }
    workoutCreatorSettingsFeature?.let { add(Feature("workout_creator_settings", it.toAttributes())) }
    workoutRoundsFeature?.let { add(Feature("workout_rounds", it.toAttributes())) }
    workoutTrainingPlanStatusFeature?.let { add(Feature("workout_training_plan_status", it.toAttributes())) }
}

/**
 * Only Create sends these two relationships; the user one is typed "identity" and uses userGuid as
 * id.
 */
private fun NetworkSportActivity.getCreateRelationships(): Map<String, Relationship> {
    return mapOf(
        "user" to buildRelationship(
            "user",
            "identity",
            userGuid
        ),
        "creation_application" to buildRelationship(
            "creation_application",
            "application",
            creationApplicationId
        )
    )
}

/**
 * With no argument the resource is built for Create, so all create-only features and relationships
 * are included.
 */
fun NetworkSportActivity.toResource(
    requestMethod: SportActivityRequestMethod = SportActivityRequestMethod.Create
) = Resource<SportActivityAttributes>().apply {
    id = this@toResource.id
    type = this@toResource.type

    attributes = SportActivityAttributes(
        createdAt = createdAt,
        updatedAt = updatedAt,
        deletedAt = deletedAt,
        version = version,
        startTime = startTime.toEpochMilli(),
        startTimeOffset = startTimeTimezoneOffset.toMillis().toInt(),
        userPerceivedStartTime = userPerceivedStartTime.toEpochMilli(),
        endTime = endTime.toEpochMilli(),
        endTimeOffset = endTimeTimezoneOffset.toMillis().toInt(),
        userPerceivedEndTime = userPerceivedEndTime.toEpochMilli(),
        notes = notes.takeIf { !it.isNullOrEmpty() },
        pauseDuration = pause.toMillis(),
        duration = duration.toMillis(),
        isPlausible = plausible,
        calories = calories,
        dehydrationVolume = dehydrationVolume,
        subjectiveFeeling = subjectiveFeeling,
        trackingMethod = trackingMethod,
        features = buildList {
            // Base features come first and create-only features follow, keeping this order in the
            // list.
            addAll(getBaseFeatures(requestMethod))

            if (requestMethod == SportActivityRequestMethod.Create) {
                addAll(getCreateFeatures())
            }
        }
    )

    relationships = Relationships().apply {
        setRelationship(
            buildMap {
                putAll(getBaseRelationships())

                // Create keys differ from the base "sport_type" key, so putAll adds entries
                // without overwriting.
                if (requestMethod == SportActivityRequestMethod.Create) {
                    putAll(getCreateRelationships())
                }
            }
        )
    }

    // This runs after attributes is assigned, so on Update tracking_method is added to the new
    // attributes' exclude collection.
    attributes?.excludeForUpdate(requestMethod, "tracking_method")
}
