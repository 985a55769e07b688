/*
 * Converts sport activities between the network models and the domain SportActivity in both
 * directions, and builds pages and photo collections for SportActivitiesRepo. Each optional
 * feature is mapped through ?.let, so a feature missing on one side stays null on the other.
 * Nested identifiers are rebuilt from id and type, and enum-like values go through the paired
 * to…/toNetwork… helpers. The two directions mirror each other field by field, with two
 * exceptions: inbound turns a null note into an empty string and fills childList and parentId
 * itself, and outbound drops those two fields. A round trip is therefore not always exact.
 */
package com.dradatro.android.sport.activities.repo

import com.dradatro.android.network.photos.data.samplephoto.PhotoCollection as NetworkPhotoCollection
import com.dradatro.android.network.sport.activities.data.domain.model.NetworkSportActivitiesPage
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
import com.dradatro.android.sport.activities.domain.PhotoCollection
import com.dradatro.android.sport.activities.domain.SportActivitiesPage
import com.dradatro.android.sport.activities.domain.SportActivity
import com.dradatro.android.sport.activities.domain.toFeeling
import com.dradatro.android.sport.activities.domain.toNetworkFeeling
import com.dradatro.android.sport.activities.domain.toNetworkTrackingMethod
import com.dradatro.android.sport.activities.domain.toTrackingMethod
import com.dradatro.android.sport.activities.domain.features.ConflictFeature
import com.dradatro.android.sport.activities.domain.features.ConflictingSportActivity
import com.dradatro.android.sport.activities.domain.features.EquipmentFeature
import com.dradatro.android.sport.activities.domain.features.ExerciseItem
import com.dradatro.android.sport.activities.domain.features.HeartRateFeature
import com.dradatro.android.sport.activities.domain.features.InitialValuesFeature
import com.dradatro.android.sport.activities.domain.features.MapFeature
import com.dradatro.android.sport.activities.domain.features.OriginDevice
import com.dradatro.android.sport.activities.domain.features.OriginFeature
import com.dradatro.android.sport.activities.domain.features.RunningTrainingPlanFeature
import com.dradatro.android.sport.activities.domain.features.StepsFeature
import com.dradatro.android.sport.activities.domain.features.StoryRunFeature
import com.dradatro.android.sport.activities.domain.features.TrackMetricsFeature
import com.dradatro.android.sport.activities.domain.features.UserEquipment
import com.dradatro.android.sport.activities.domain.features.WeatherFeature
import com.dradatro.android.sport.activities.domain.features.Workout
import com.dradatro.android.sport.activities.domain.features.WorkoutCreatorSettingsFeature
import com.dradatro.android.sport.activities.domain.features.WorkoutFeature
import com.dradatro.android.sport.activities.domain.features.WorkoutRound
import com.dradatro.android.sport.activities.domain.features.WorkoutRoundsFeature
import com.dradatro.android.sport.activities.domain.features.WorkoutTrainingPlanStatusFeature
import com.dradatro.android.sport.activities.domain.features.toBodyPart
import com.dradatro.android.sport.activities.domain.features.toConditions
import com.dradatro.android.sport.activities.domain.features.toHeartRateZone
import com.dradatro.android.sport.activities.domain.features.toNetworkBodyPart
import com.dradatro.android.sport.activities.domain.features.toNetworkConditions
import com.dradatro.android.sport.activities.domain.features.toNetworkHeartRateZone
import com.dradatro.android.sport.activities.domain.features.toNetworkSubjectiveIntensity
import com.dradatro.android.sport.activities.domain.features.toNetworkSurface
import com.dradatro.android.sport.activities.domain.features.toSubjectiveIntensity
import com.dradatro.android.sport.activities.domain.features.toSurface

/**
 * Holds no state, so SportActivitiesRepo can keep one instance and reuse it for every response.
 */
class SportActivityNetworkMapper {

    /**
     * Each network activity goes through toSportActivity in list order. nextPageUrl and
     * overallCount are copied unchanged, so the caller can request the following page by that URL.
     */
    fun toSportActivitiesPage(page: NetworkSportActivitiesPage) = with(page) {
        SportActivitiesPage(
            sportActivities = sportActivities.map { it.toSportActivity() },
            nextPageUrl = nextPageUrl,
            overallCount = overallCount
        )
    }

    /**
     * Wraps the mapped list in an ArrayList because the repository's photo method declares
     * ArrayList<PhotoCollection>; an empty input gives an empty ArrayList.
     */
    fun toPhotoCollections(remotePhotoCollection: List<NetworkPhotoCollection>) =
        ArrayList(remotePhotoCollection.map {
            PhotoCollection(
                activityId = it.activityId,
                id = it.activityId,
                photoUrls = it.photoUrls
            )
        })
}

/**
 * Used both for page items and for single activities fetched in
 * SportActivitiesRepositoryImpl.getById.
 */
fun NetworkSportActivity.toSportActivity(): SportActivity {
    // Top-level fields are copied one to one, with userGuid renamed to userId. A null note becomes
    // an empty string. childList and parentId at the end are fixed values here and are not read
    // from the network model.
    return SportActivity(
        id = id,
        createdAt = createdAt,
        updatedAt = updatedAt,
        deletedAt = deletedAt,
        version = version,
        type = type,
        userId = userGuid,
        sportType = sportType,
        creationApplicationId = creationApplicationId,
        startTime = startTime,
        startTimeTimezoneOffset = startTimeTimezoneOffset,
        userPerceivedStartTime = userPerceivedStartTime,
        endTime = endTime,
        endTimeTimezoneOffset = endTimeTimezoneOffset,
        userPerceivedEndTime = userPerceivedEndTime,
        notes = notes ?: "",
        pause = pause,
        duration = duration,
        plausible = plausible,
        calories = calories,
        dehydrationVolume = dehydrationVolume,
        subjectiveFeeling = subjectiveFeeling?.toFeeling(),
        trackingMethod = trackingMethod.toTrackingMethod(),
        conflictFeature = conflictFeature?.let {
            // A null conflictsWithSportActivities stays null rather than becoming an empty list.
            // The inner it shadows the outer one and stands for each conflicting activity.
            ConflictFeature(
                conflicting = it.conflicting,
                conflictsWithSportActivities = it.conflictsWithSportActivities?.map {
                    ConflictingSportActivity(
                        id = it.id,
                        type = it.type,
                    )
                }
            )
        },
        equipmentFeature = equipmentFeature?.let {
            // userEquipment is mapped without a null check, and each item becomes a UserEquipment
            // from its id and type; an empty list gives an empty list.
            EquipmentFeature(
                userEquipment = it.userEquipment.map { UserEquipment(it.id, it.type) }
            )
        },
        heartRateFeature = heartRateFeature?.let {
            // Average, maximum, the trace flag and the trace blob are copied as they are. zones
            // and device are separate optional parts, and each stays null when the network omits
            // it.
            HeartRateFeature(
                average = it.average,
                maximum = it.maximum,
                traceAvailable = it.traceAvailable,
                traceBlob = it.traceBlob,
                zones = it.zones?.let {
                    // Once zones are present, each of the six zones is converted on its own with
                    // toHeartRateZone and keeps the same name on the domain side.
                    HeartRateFeature.HeartRateZones(
                        notInZone = it.notInZone.toHeartRateZone(),
                        easy = it.easy.toHeartRateZone(),
                        fatBurning = it.fatBurning.toHeartRateZone(),
                        aerobic = it.aerobic.toHeartRateZone(),
                        anaerobic = it.anaerobic.toHeartRateZone(),
                        redLine = it.redLine.toHeartRateZone(),
                    )
                },
                device = it.device?.let {
                    // Name, version, protocol and vendor are copied as they are into the domain
                    // device type.
                    HeartRateFeature.HeartRateDevice(
                        name = it.name,
                        version = it.version,
                        protocol = it.protocol,
                        vendor = it.vendor,
                    )
                },
            )
        },
        initialValuesFeature = initialValuesFeature?.let {
            // sportType is read without ?. and rewrapped as InitialValuesFeature.SportType. Times,
            // duration, pause and distance are copied unchanged.
            InitialValuesFeature(
                startTime = it.startTime,
                endTime = it.endTime,
                sportType = it.sportType.let {
                    InitialValuesFeature.SportType(
                        id = it.id,
                        type = it.type
                    )
                },
                duration = it.duration,
                pause = it.pause,
                distance = it.distance
            )
        },
        mapFeature = mapFeature?.let {
            // Map data is copied unchanged, including the encoded trace and the trace blob, so no
            // decoding happens in this mapper.
            MapFeature(
                encodedTrace = it.encodedTrace,
                traceAvailable = it.traceAvailable,
                startLatitude = it.startLatitude,
                startLongitude = it.startLongitude,
                traceBlob = it.traceBlob
            )
        },
        originFeature = originFeature?.let {
            // The device inside the origin feature is read without ?. and its name, vendor and OS
            // version are copied into OriginDevice.
            OriginFeature(
                device = it.device.let { device ->
                    OriginDevice(
                        name = device.name,
                        vendor = device.vendor,
                        osVersion = device.osVersion
                    )
                }
            )
        },
        runningTrainingPlanFeature = runningTrainingPlanFeature?.let {
            // Only the id and type of the scheduled training activity are carried over.
            RunningTrainingPlanFeature(
                scheduledTrainingActivity = it.scheduledTrainingActivity.let { activity ->
                    RunningTrainingPlanFeature.ScheduledTrainingActivity(
                        id = activity.id,
                        type = activity.type
                    )
                }
            )
        },
        stepsFeature = stepsFeature?.let {
            // Step rate, total steps and step length pass through unchanged, with no unit
            // conversion.
            StepsFeature(
                averageStepRate = it.averageStepRate,
                maximumStepRate = it.maximumStepRate,
                totalSteps = it.totalSteps,
                averageStepLength = it.averageStepLength
            )
        },
        storyRunFeature = storyRunFeature?.let {
            // Rebuilds the story run's source content as a domain identifier from its id and type.
            StoryRunFeature(
                sourceContent = it.sourceContent.let { content ->
                    StoryRunFeature.StoryRunIdentifier(
                        id = content.id,
                        type = content.type
                    )
                }
            )
        },
        trackMetricsFeature = trackMetricsFeature?.let {
            // Only surface is optional in this block. A null surface skips toSurface and stays
            // null, while distance, speed, pace and elevation are copied unchanged.
            TrackMetricsFeature(
                distance = it.distance,
                averageSpeed = it.averageSpeed,
                averagePace = it.averagePace,
                maxSpeed = it.maxSpeed,
                elevationGain = it.elevationGain,
                elevationLoss = it.elevationLoss,
                surface = it.surface?.toSurface()
            )
        },
        weatherFeature = weatherFeature?.let {
            // conditions goes through toConditions only when present; temperature, wind speed,
            // wind direction and humidity are copied unchanged.
            WeatherFeature(
                conditions = it.conditions?.toConditions(),
                temperature = it.temperature,
                windSpeed = it.windSpeed,
                windDirection = it.windDirection,
                humidity = it.humidity
            )
        },
        workoutFeature = workoutFeature?.let {
            // Rewraps the workout's source content as a WorkoutIdentifier built from id and type.
            WorkoutFeature(
                sourceContent = it.sourceContent.let { identifier ->
                    WorkoutFeature.WorkoutIdentifier(
                        id = identifier.id,
                        type = identifier.type
                    )
                }
            )
        },
        workoutCreatorSettingsFeature = workoutCreatorSettingsFeature?.let {
            // map returns a List, so toSet is needed to get a Set back. If two entries convert to
            // the same body part, only one is kept; for example, three entries with one repeated
            // give a set of two.
            WorkoutCreatorSettingsFeature(
                exerciseDuration = it.exerciseDuration,
                exercisePauseDuration = it.exercisePauseDuration,
                type = it.type,
                bodyParts = it.bodyParts.map {
                    it.toBodyPart()
                }.toSet()
            )
        },
        workoutRoundsFeature = workoutRoundsFeature?.let {
            // The network's isCompleted becomes completed. warmup and stretching are optional,
            // while overallDuration, rounds and subjectiveIntensity are grouped into one domain
            // Workout.
            WorkoutRoundsFeature(
                completed = it.isCompleted,
                warmup = it.warmup?.let {
                    // A warmup carries only its duration.
                    WorkoutRoundsFeature.Warmup(it.duration)
                },
                workout = Workout(
                    overallDuration = it.overallDuration,
                    rounds = it.rounds.map {
                        // Each network round becomes one WorkoutRound, and rounds and exercises
                        // keep their order from the network lists.
                        WorkoutRound(
                            it.exercises.map {
                                // This when is used as a value with no else branch, so it must
                                // cover every network exercise subtype. Adding a new subtype will
                                // not compile until a branch is added here.
                                when (it) {
                                    is NetworkWorkoutRoundsFeature.Exercise.Pause -> {
                                        // A pause has only a duration and no exercise identifier.
                                        ExerciseItem.Pause(
                                            duration = it.duration,
                                        )
                                    }

                                    is NetworkWorkoutRoundsFeature.Exercise.DurationBased -> {
                                        // Duration-based exercises keep both the actual duration
                                        // and the target duration, and the exercise reference is
                                        // rebuilt as ExerciseIdentifier.
                                        ExerciseItem.DurationBasedExercise(
                                            duration = it.duration,
                                            targetDuration = it.targetDuration,
                                            identifier = ExerciseItem.ExerciseIdentifier(
                                                id = it.exercise.id,
                                                type = it.exercise.type
                                            )
                                        )
                                    }

                                    is NetworkWorkoutRoundsFeature.Exercise.RepetitionBased -> {
                                        // Repetition-based exercises keep the duration and the
                                        // target repetitions, plus the same kind of exercise
                                        // identifier.
                                        ExerciseItem.RepetitionBasedExercise(
                                            duration = it.duration,
                                            targetRepetitions = it.targetRepetitions,
                                            identifier = ExerciseItem.ExerciseIdentifier(
                                                id = it.exercise.id,
                                                type = it.exercise.type
                                            )
                                        )
                                    }
                                }
                            }
                        )
                    },
                    subjectiveIntensity = it.subjectiveIntensity?.toSubjectiveIntensity()
                ),
                stretching = it.stretching?.let {
                    // Stretching, like warmup, is optional and carries only its duration.
                    WorkoutRoundsFeature.Stretching(it.duration)
                }
            )
        },
        workoutTrainingPlanStatusFeature = workoutTrainingPlanStatusFeature?.let {
            // Week counters, level and the planned day are copied unchanged; the training plan and
            // its status are each rebuilt from id and type.
            WorkoutTrainingPlanStatusFeature(
                numberOfWorkoutInCurrentWeek = it.numberOfWorkoutInCurrentWeek,
                numberOfCurrentWeek = it.numberOfCurrentWeek,
                trainingPlan = it.trainingPlan.let {
                    WorkoutTrainingPlanStatusFeature.TrainingPlanIdentifier(
                        id = it.id,
                        type = it.type
                    )
                },
                numberOfPlannedWorkoutsInCurrentWeek = it.numberOfPlannedWorkoutsInCurrentWeek,
                trainingPlanStatus = it.trainingPlanStatus.let {
                    WorkoutTrainingPlanStatusFeature.TrainingPlanStatus(
                        id = it.id,
                        type = it.type
                    )
                },
                level = it.level,
                plannedWorkoutDayInCurrentWeek = it.plannedWorkoutDayInCurrentWeek
            )
        },
        childList = emptyList(),
        parentId = ""
    )
}

/**
 * Reverse of toSportActivity, building the network model from a domain activity. childList and
 * parentId are not sent, and notes is passed as it is, so a note that arrived as null goes back as
 * an empty string.
 */
fun SportActivity.toNetworkSportActivity(): NetworkSportActivity {
    // userId goes back under userGuid. subjectiveFeeling and trackingMethod use the toNetwork…
    // helpers that pair with toFeeling and toTrackingMethod.
    return NetworkSportActivity(
        id = id,
        version = version,
        createdAt = createdAt,
        updatedAt = updatedAt,
        deletedAt = deletedAt,
        type = type,
        userGuid = userId,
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
        subjectiveFeeling = subjectiveFeeling?.toNetworkFeeling(),
        trackingMethod = trackingMethod.toNetworkTrackingMethod(),
        conflictFeature = conflictFeature?.let {
            // A null list of conflicting activities stays null on the way out as well.
            NetworkConflictFeature(
                conflicting = it.conflicting,
                conflictsWithSportActivities = it.conflictsWithSportActivities?.map {
                    NetworkConflictFeature.NetworkConflictingSportActivity(
                        id = it.id,
                        type = it.type
                    )
                },
            )
        },
        equipmentFeature = equipmentFeature?.let {
            NetworkEquipmentFeature(
                userEquipment = it.userEquipment.map {
                    // Each equipment item is rebuilt as NetworkEquipmentFeature.UserEquipment from
                    // its id and type.
                    NetworkEquipmentFeature.UserEquipment(
                        id = it.id,
                        type = it.type
                    )
                }
            )
        },
        heartRateFeature = heartRateFeature?.let {
            // Same shape as the inbound mapping: zones and device are sent only when present.
            NetworkHeartRateFeature(
                average = it.average,
                maximum = it.maximum,
                traceAvailable = it.traceAvailable,
                traceBlob = it.traceBlob,
                zones = it.zones?.let {
                    // Each zone is converted back with toNetworkHeartRateZone under the same name.
                    NetworkHeartRateFeature.HeartRateZones(
                        notInZone = it.notInZone.toNetworkHeartRateZone(),
                        easy = it.easy.toNetworkHeartRateZone(),
                        fatBurning = it.fatBurning.toNetworkHeartRateZone(),
                        aerobic = it.aerobic.toNetworkHeartRateZone(),
                        anaerobic = it.anaerobic.toNetworkHeartRateZone(),
                        redLine = it.redLine.toNetworkHeartRateZone(),
                    )
                },
                device = it.device?.let {
                    NetworkHeartRateFeature.HeartRateDevice(
                        name = it.name,
                        version = it.version,
                        protocol = it.protocol,
                        vendor = it.vendor
                    )
                }
            )
        },
        initialValuesFeature = initialValuesFeature?.let {
            NetworkInitialValuesFeature(
                startTime = it.startTime,
                endTime = it.endTime,
                sportType = it.sportType.let {
                    // These arguments are positional, so their order must match
                    // NetworkInitialValuesFeature.SportType: id first, then type.
                    NetworkInitialValuesFeature.SportType(
                        it.id,
                        it.type
                    )
                },
                duration = it.duration,
                pause = it.pause,
                distance = it.distance
            )
        },
        mapFeature = mapFeature?.let {
            // Map fields, including the trace blob, are copied back unchanged.
            NetworkMapFeature(
                encodedTrace = it.encodedTrace,
                traceAvailable = it.traceAvailable,
                startLatitude = it.startLatitude,
                startLongitude = it.startLongitude,
                traceBlob = it.traceBlob
            )
        },
        originFeature = originFeature?.let {
            // Builds the network device directly from it.device rather than through let; the
            // result is the same three copied fields.
            NetworkOriginFeature(
                device = NetworkOriginFeature.OriginDevice(
                    name = it.device.name,
                    vendor = it.device.vendor,
                    osVersion = it.device.osVersion
                )
            )
        },
        runningTrainingPlanFeature = runningTrainingPlanFeature?.let {
            // Only the id and type of the scheduled activity go back.
            NetworkRunningTrainingPlanFeature(
                scheduledTrainingActivity = it.scheduledTrainingActivity.let {
                    NetworkRunningTrainingPlanFeature.ScheduledTrainingActivity(
                        id = it.id,
                        type = it.type
                    )
                }
            )
        },
        stepsFeature = stepsFeature?.let {
            // Step values are sent back unchanged.
            NetworkStepsFeature(
                averageStepRate = it.averageStepRate,
                maximumStepRate = it.maximumStepRate,
                totalSteps = it.totalSteps,
                averageStepLength = it.averageStepLength
            )
        },
        storyRunFeature = storyRunFeature?.let {
            // Builds the story run identifier directly from sourceContent's id and type.
            NetworkStoryRunFeature(
                sourceContent = NetworkStoryRunFeature.StoryRunIdentifier(
                    id = it.sourceContent.id,
                    type = it.sourceContent.type
                )
            )
        },
        trackMetricsFeature = trackMetricsFeature?.let {
            // surface is mapped back through toNetworkSurface only when present, and stays null
            // otherwise.
            NetworkTrackMetricsFeature(
                distance = it.distance,
                averageSpeed = it.averageSpeed,
                averagePace = it.averagePace,
                maxSpeed = it.maxSpeed,
                elevationGain = it.elevationGain,
                elevationLoss = it.elevationLoss,
                surface = it.surface?.let { surfcae ->
                    surfcae.toNetworkSurface()
                }
            )
        },
        weatherFeature = weatherFeature?.let {
            // conditions is converted only when present; the other weather values are copied
            // unchanged.
            NetworkWeatherFeature(
                conditions = it.conditions?.toNetworkConditions(),
                temperature = it.temperature,
                windSpeed = it.windSpeed,
                windDirection = it.windDirection,
                humidity = it.humidity
            )
        },
        workoutFeature = workoutFeature?.let {
            // Builds the workout identifier directly from sourceContent.
            NetworkWorkoutFeature(
                sourceContent = NetworkWorkoutFeature.WorkoutIdentifier(
                    id = it.sourceContent.id,
                    type = it.sourceContent.type
                )
            )
        },
        workoutCreatorSettingsFeature = workoutCreatorSettingsFeature?.let {
            // bodyParts is again mapped and then collected into a set, so entries that convert to
            // the same network value collapse, as they do inbound.
            NetworkWorkoutCreatorSettingsFeature(
                exerciseDuration = it.exerciseDuration,
                exercisePauseDuration = it.exercisePauseDuration,
                type = it.type,
                bodyParts = it.bodyParts.map {
                    it.toNetworkBodyPart()
                }.toSet()
            )
        },
        workoutRoundsFeature = workoutRoundsFeature?.let {
            // Flattens the domain Workout: overallDuration, subjectiveIntensity and rounds move
            // back to the top level of NetworkWorkoutRoundsFeature, and completed goes back under
            // isCompleted.
            NetworkWorkoutRoundsFeature(
                isCompleted = it.completed,
                warmup = it.warmup?.let {
                    NetworkWorkoutRoundsFeature.Warmup(
                        duration = it.duration
                    )
                },
                stretching = it.stretching?.let {
                    NetworkWorkoutRoundsFeature.Stretching(
                        duration = it.duration
                    )
                },
                overallDuration = it.workout.overallDuration,
                subjectiveIntensity = it.workout.subjectiveIntensity?.toNetworkSubjectiveIntensity(),
                rounds = it.workout.rounds.map {
                    // Rounds and their exercises keep their list order.
                    NetworkWorkoutRoundsFeature.Round(
                        it.exercises.map {
                            // This when covers the domain exercise types with no else branch, so a
                            // new ExerciseItem subtype needs a branch here before the code
                            // compiles.
                            when (it) {
                                is ExerciseItem.DurationBasedExercise -> {
                                    // duration and targetDuration are passed by position and must
                                    // stay in the constructor's order.
                                    NetworkWorkoutRoundsFeature.Exercise.DurationBased(
                                        it.duration,
                                        it.targetDuration,
                                        exercise = NetworkWorkoutRoundsFeature.Exercise.ExerciseIdentifier(
                                            id = it.identifier.id,
                                            type = it.identifier.type
                                        )
                                    )
                                }

                                is ExerciseItem.Pause -> {
                                    // A pause is sent with its duration only.
                                    NetworkWorkoutRoundsFeature.Exercise.Pause(
                                        it.duration
                                    )
                                }

                                is ExerciseItem.RepetitionBasedExercise -> {
                                    // duration and targetRepetitions are also positional; the
                                    // identifier goes in under the exercise parameter.
                                    NetworkWorkoutRoundsFeature.Exercise.RepetitionBased(
                                        it.duration,
                                        it.targetRepetitions,
                                        exercise = NetworkWorkoutRoundsFeature.Exercise.ExerciseIdentifier(
                                            id = it.identifier.id,
                                            type = it.identifier.type
                                        )
                                    )
                                }
                            }
                        }
                    )
                },
            )
        },
        workoutTrainingPlanStatusFeature = workoutTrainingPlanStatusFeature?.let {
            // Mirrors the inbound mapping: the counters, level and planned day are copied, and the
            // plan and its status are rebuilt from id and type.
            NetworkWorkoutTrainingPlanStatusFeature(
                numberOfWorkoutInCurrentWeek = it.numberOfWorkoutInCurrentWeek,
                numberOfCurrentWeek = it.numberOfCurrentWeek,
                trainingPlan = it.trainingPlan.let {
                    NetworkWorkoutTrainingPlanStatusFeature.TrainingPlanIdentifier(
                        id = it.id,
                        type = it.type
                    )
                },
                numberOfPlannedWorkoutsInCurrentWeek = it.numberOfPlannedWorkoutsInCurrentWeek,
                trainingPlanStatus = it.trainingPlanStatus.let {
                    NetworkWorkoutTrainingPlanStatusFeature.TrainingPlanStatus(
                        id = it.id,
                        type = it.type
                    )
                },
                level = it.level,
                plannedWorkoutDayInCurrentWeek = it.plannedWorkoutDayInCurrentWeek
            )
        }
    )
}
