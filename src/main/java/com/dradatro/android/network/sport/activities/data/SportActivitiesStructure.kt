/*
 * Converts a parsed sport-activities response into domain objects, either a page of activities or
 * a single activity. Both public conversion methods send each resource through mapSportActivity.
 * That method copies the plain attributes and reads the user and sport type from the resource's
 * relationships. It builds each optional feature through its own getter. Every getter looks up its
 * entry in the activity's feature list by type tag through getFeature, converts units and enums,
 * and yields null when that tag is absent.
 */
package com.dradatro.android.network.sport.activities.data

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.sport.activities.data.attributes.HeartRateFeatureAttributes
import com.dradatro.android.network.sport.activities.data.attributes.MapFeatureAttributes
import com.dradatro.android.network.sport.activities.data.attributes.SportActivityAttributes
import com.dradatro.android.network.sport.activities.data.attributes.SportActivityFeatures
import com.dradatro.android.network.sport.activities.data.attributes.SportActivityFeaturesAttributes
import com.dradatro.android.network.sport.activities.data.attributes.StepsFeatureAttributes
import com.dradatro.android.network.sport.activities.data.attributes.TrackMetricsFeatureAttributes
import com.dradatro.android.network.sport.activities.data.attributes.WeatherFeatureAttributes
import com.dradatro.android.network.sport.activities.data.attributes.WorkoutFeatureAttributes
import com.dradatro.android.network.sport.activities.data.attributes.WorkoutRoundsFeatureAttributes
import com.dradatro.android.network.sport.activities.data.attributes.WorkoutTrainingPlanStatusAttributes
import com.dradatro.android.network.sport.activities.data.domain.HeartRateFeature
import com.dradatro.android.network.sport.activities.data.domain.MapFeature
import com.dradatro.android.network.sport.activities.data.domain.SportActivitiesPage
import com.dradatro.android.network.sport.activities.data.domain.SportActivity
import com.dradatro.android.network.sport.activities.data.domain.StepsFeature
import com.dradatro.android.network.sport.activities.data.domain.TrackMetricsFeature
import com.dradatro.android.network.sport.activities.data.domain.WeatherFeature
import com.dradatro.android.network.sport.activities.data.domain.Workout
import com.dradatro.android.network.sport.activities.data.domain.WorkoutExercise
import com.dradatro.android.network.sport.activities.data.domain.WorkoutFeature
import com.dradatro.android.network.sport.activities.data.domain.WorkoutRound
import com.dradatro.android.network.sport.activities.data.domain.WorkoutRoundsFeature
import com.dradatro.android.network.sport.activities.data.domain.WorkoutTrainingPlanStatusFeature

/**
 * Both conversion methods read the data, links and meta this structure inherits and change none of
 * them, so they give useful results only after a response has been parsed into it.
 */
class SportActivitiesStructure : CommunicationStructure<SportActivityAttributes, Attributes, SportActivitiesMeta, CommunicationError>(true) {

    /**
     * Returns the attributes of the first feature whose type tag equals the requested one, so
     * later duplicates are ignored and a tag missing from the list gives null. A requested tag
     * with no branch here gives null without scanning the list. Each branch casts to the attribute
     * class that belongs to its tag, which lets the safe casts in the feature getters below match.
     */
    private fun getFeature(
        list: List<SportActivityFeatures>,
        featureAttributeType: String,
    ): SportActivityFeaturesAttributes? = when (featureAttributeType) {
        "workout_training_plan_status" -> list.firstOrNull {
            it.type == "workout_training_plan_status"
        }?.attributes as WorkoutTrainingPlanStatusAttributes?

        "map" -> list.firstOrNull {
            it.type == "map"
        }?.attributes as MapFeatureAttributes?

        "steps" -> list.firstOrNull {
            it.type == "steps"
        }?.attributes as StepsFeatureAttributes?

        "track_metrics" -> list.firstOrNull {
            it.type == "track_metrics"
        }?.attributes as TrackMetricsFeatureAttributes?

        "workout_rounds" -> list.firstOrNull {
            it.type == "workout_rounds"
        }?.attributes as WorkoutRoundsFeatureAttributes?

        "weather" -> list.firstOrNull {
            it.type == "weather"
        }?.attributes as WeatherFeatureAttributes?

        "workout" -> list.firstOrNull {
            it.type == "workout"
        }?.attributes as WorkoutFeatureAttributes?

        "heart_rate" -> list.firstOrNull {
            it.type == "heart_rate"
        }?.attributes as HeartRateFeatureAttributes?

        else -> null
    }

    /**
     * Average and maximum are copied unchanged, and the result is null when the activity has no
     * heart_rate feature.
     */
    private fun getHeartRate(list: List<SportActivityFeatures>): HeartRateFeature? =
        (getFeature(list, "heart_rate") as? HeartRateFeatureAttributes)?.let {
            HeartRateFeature(average = it.average, maximum = it.maximum)
        }

    /**
     * The encoded trace string is wrapped as it is, with no decoding, and the result is null
     * without a map feature.
     */
    private fun getMap(list: List<SportActivityFeatures>): MapFeature? =
        (getFeature(list, "map") as? MapFeatureAttributes)?.let {
            MapFeature(encodedTrace = it.encodedTrace)
        }

    /**
     * Gives null when the links, their map or its "next" entry is missing, so callers get no
     * further page URL in any of those cases.
     */
    private fun getNextPageUrl(): String? =
        links?.links?.get("next")?.url

    /**
     * All step values pass through without conversion, and the result is null when no steps
     * feature is present.
     */
    private fun getSteps(list: List<SportActivityFeatures>): StepsFeature? =
        (getFeature(list, "steps") as? StepsFeatureAttributes)?.let {
            StepsFeature(
                averageStepRate = it.averageStepRate,
                maximumStepRate = it.maximumStepRate,
                totalSteps = it.totalSteps,
                averageStepLength = it.averageStepLength,
            )
        }

    // Speeds are converted from m/s to km/h
    private fun getTrackMetrics(list: List<SportActivityFeatures>): TrackMetricsFeature? =
        (getFeature(list, "track_metrics") as? TrackMetricsFeatureAttributes)?.let {
            // Multiplying by 3.6 turns 2.5 m/s into 9.0 km/h, and a missing maximum speed stays
            // null. Average pace is scaled by one million and truncated by toLong, so 0.25 becomes
            // 250000 and any remainder below one unit is dropped. Distance and elevation values
            // are copied unchanged.
            TrackMetricsFeature(
                distance = it.distance,
                averageSpeed = it.averageSpeed * 3.6f,
                averagePace = (it.averagePace * 1_000_000).toLong(),
                maximumSpeed = it.maxSpeed?.let { maxSpeed -> maxSpeed * 3.6f },
                elevationGain = it.elevationGain,
                elevationLoss = it.elevationLoss,
                surface = when (it.surface) {
                    // This when is an expression with no else branch, so it must cover every wire
                    // surface value plus null. Adding a wire value stops compilation here until a
                    // domain value is mapped for it.
                    null -> null
                    TrackMetricsFeatureAttributes.Surface.Road -> TrackMetricsFeature.Surface.Road
                    TrackMetricsFeatureAttributes.Surface.Trail -> TrackMetricsFeature.Surface.Trail
                    TrackMetricsFeatureAttributes.Surface.Offroad -> TrackMetricsFeature.Surface.Offroad
                    TrackMetricsFeatureAttributes.Surface.Mixed -> TrackMetricsFeature.Surface.Mixed
                    TrackMetricsFeatureAttributes.Surface.Beach -> TrackMetricsFeature.Surface.Beach
                },
            )
        }

    /**
     * Conditions are translated name for name and null stays null. Temperature, wind speed, wind
     * direction and humidity are copied as they are.
     */
    private fun getWeather(list: List<SportActivityFeatures>): WeatherFeature? =
        (getFeature(list, "weather") as? WeatherFeatureAttributes)?.let {
            WeatherFeature(
                conditions = when (it.conditions) {
                    null -> null
                    WeatherFeatureAttributes.Conditions.Sunny -> WeatherFeature.Conditions.Sunny
                    WeatherFeatureAttributes.Conditions.Cloudy -> WeatherFeature.Conditions.Cloudy
                    WeatherFeatureAttributes.Conditions.Rainy -> WeatherFeature.Conditions.Rainy
                    WeatherFeatureAttributes.Conditions.Snowy -> WeatherFeature.Conditions.Snowy
                    WeatherFeatureAttributes.Conditions.Night -> WeatherFeature.Conditions.Night
                },
                temperature = it.temperature,
                windSpeed = it.windSpeed,
                windDirection = it.windDirection,
                humidity = it.humidity,
            )
        }

    /**
     * Missing source content, or a missing type or id inside it, becomes an empty string, so both
     * fields of the domain feature are always non-null.
     */
    private fun getWorkout(list: List<SportActivityFeatures>): WorkoutFeature? =
        (getFeature(list, "workout") as? WorkoutFeatureAttributes)?.let {
            WorkoutFeature(
                sourceContentType = it.sourceContent?.type ?: "",
                sourceContentId = it.sourceContent?.id ?: "",
            )
        }

    /**
     * Warmup and stretching are optional and give null durations when absent, while the workout
     * block and its rounds are read without null checks. Rounds keep their order. Within a round
     * each set is mapped by its type tag, and mapNotNull drops sets with any other tag, so a round
     * of pause, "x", pause yields two pauses. Missing targets default to 0, a missing exercise id
     * or type defaults to an empty string, and the exercise's type supplies the name.
     */
    private fun getWorkoutRounds(list: List<SportActivityFeatures>): WorkoutRoundsFeature? =
        (getFeature(list, "workout_rounds") as? WorkoutRoundsFeatureAttributes)?.let {
            WorkoutRoundsFeature(
                warmupDuration = it.warmup?.duration,
                workout = Workout(
                    duration = it.workout.duration,
                    rounds = it.workout.rounds.map { round ->
                        WorkoutRound(
                            sets = round.sets.mapNotNull { set ->
                                when (set.type) {
                                    "duration_based_workout_exercise" -> WorkoutExercise.DurationBasedExercise(
                                        duration = set.duration,
                                        targetDuration = set.targetDuration ?: 0,
                                        id = set.exercise?.id ?: "",
                                        name = set.exercise?.type ?: "",
                                    )
                                    "pause" -> WorkoutExercise.Pause(
                                        duration = set.duration,
                                    )
                                    "repetition_based_workout_exercise" -> WorkoutExercise.RepetitionBasedExercise(
                                        duration = set.duration,
                                        targetRepetitions = set.targetRepetitions ?: 0,
                                        id = set.exercise?.id ?: "",
                                        name = set.exercise?.type ?: "",
                                    )
                                    else -> null
                                }
                            },
                        )
                    },
                ),
                stretchingDuration = it.stretching?.duration,
            )
        }

    /**
     * The plan id and type come from the source content and default to empty strings when it is
     * absent. Both week counters are copied unchanged.
     */
    private fun getWorkoutTrainingPlanStatus(list: List<SportActivityFeatures>): WorkoutTrainingPlanStatusFeature? =
        (getFeature(list, "workout_training_plan_status") as? WorkoutTrainingPlanStatusAttributes)?.let {
            WorkoutTrainingPlanStatusFeature(
                numberOfWorkoutInCurrentWeek = it.numberOfWorkoutInCurrentWeek,
                numberOfCurrentWeek = it.numberOfCurrentWeek,
                trainingPlanId = it.sourceContent?.id ?: "",
                trainingPlanType = it.sourceContent?.type ?: "",
            )
        }

    /**
     * The user id is the id of the first "user" relationship entry, or "" when there is none. The
     * sport type id string is parsed with toInt, so "3" gives 3, a missing relationship gives 0,
     * and a non-numeric id throws NumberFormatException. Calories default to 0. Each feature
     * getter scans the same features list independently of the others.
     */
    private fun mapSportActivity(resource: Resource<SportActivityAttributes>): SportActivity = resource.let {
        SportActivity(
            id = it.id,
            userId = it.relationships.relationship["user"]?.data?.firstOrNull()?.id ?: "",
            version = it.attributes.version,
            startTime = it.attributes.startTime,
            startTimeZoneOffset = it.attributes.startTimeTimezoneOffset,
            userPerceivedStartTime = it.attributes.userPerceivedStartTime,
            duration = it.attributes.duration,
            pause = it.attributes.pause,
            createdAt = it.attributes.createdAt,
            updatedAt = it.attributes.updatedAt,
            sportType = it.relationships.relationship["sport_type"]?.data?.firstOrNull()?.id?.toInt() ?: 0,
            deletedAt = it.attributes.deletedAt,
            calories = it.attributes.calories ?: 0,
            notes = it.attributes.notes,
            subjectiveFeeling = when (it.attributes.subjectiveFeeling) {
                // Every feeling maps one-to-one to the domain feeling of the same name, and null
                // stays null. Like the surface mapping, this when must cover every wire value.
                null -> null
                SportActivityAttributes.Feeling.Awesome -> SportActivity.Feeling.Awesome
                SportActivityAttributes.Feeling.Good -> SportActivity.Feeling.Good
                SportActivityAttributes.Feeling.Soso -> SportActivity.Feeling.Soso
                SportActivityAttributes.Feeling.Sluggish -> SportActivity.Feeling.Sluggish
                SportActivityAttributes.Feeling.Injured -> SportActivity.Feeling.Injured
            },
            heartRateFeature = getHeartRate(it.attributes.features),
            steps = getSteps(it.attributes.features),
            trackMetrics = getTrackMetrics(it.attributes.features),
            weather = getWeather(it.attributes.features),
            workout = getWorkout(it.attributes.features),
            workoutRounds = getWorkoutRounds(it.attributes.features),
            workoutTrainingPlanStatus = getWorkoutTrainingPlanStatus(it.attributes.features),
            encodedTrace = getMap(it.attributes.features),
        )
    }

    fun toDomainObject(): SportActivitiesPage = SportActivitiesPage(
        data = data.map {
            // Activities keep the order of the response data, and totalActivities falls back to 0
            // when the meta carries no overall count.
            mapSportActivity(it)
        },
        nextPageUrl = getNextPageUrl(),
        totalActivities = meta.overallCount ?: 0,
    )

    fun toSingleDomainObject(): SportActivity = data.firstNotNullOf {
        // mapSportActivity never returns null, so firstNotNullOf maps only the first resource and
        // stops there. When data is empty it throws NoSuchElementException instead of returning
        // null.
        mapSportActivity(it)
    }
}
