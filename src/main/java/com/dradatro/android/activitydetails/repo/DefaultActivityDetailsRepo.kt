/*
 * Loads one sport activity by id and turns it into an ActivityDetailsData for the details screen.
 * loadActivityDetails fetches the activity from the sport-activities repository and resolves its
 * owner, either from the caller or through a social profile lookup. It then maps each optional
 * domain feature to its core counterpart, keeping absent features null, and assembles the result
 * with times converted to milliseconds.
 */
package com.dradatro.android.activitydetails.repo

import com.dradatro.android.activitydetails.core.ActivityDetailsData
import com.dradatro.android.activitydetails.core.ActivityOwner
import com.dradatro.android.activitydetails.core.HeartRateFeature
import com.dradatro.android.activitydetails.core.MapFeature
import com.dradatro.android.activitydetails.core.StepsFeature
import com.dradatro.android.activitydetails.core.TrackMetricsFeature
import com.dradatro.android.activitydetails.core.WeatherFeature
import com.dradatro.android.activitydetails.core.Workout
import com.dradatro.android.activitydetails.core.WorkoutExercise
import com.dradatro.android.activitydetails.core.WorkoutFeature
import com.dradatro.android.activitydetails.core.WorkoutRound
import com.dradatro.android.activitydetails.core.WorkoutRoundsFeature
import com.dradatro.android.activitydetails.core.WorkoutTrainingPlanStatusFeature
import com.dradatro.android.network.socialprofiles.RtNetworkSocialProfiles
import com.dradatro.android.sport.activities.RtSportActivities
import com.dradatro.android.sport.activities.domain.SportActivity
import com.dradatro.android.sport.activities.domain.features.ExerciseItem
import com.dradatro.android.sport.activities.domain.features.TrackMetricsFeature.Surface
import com.dradatro.android.sport.activities.domain.features.WeatherFeature.Conditions

/**
 * Both dependencies default to their shared singleton objects, so callers may pass other instances
 * instead.
 */
internal class DefaultActivityDetailsRepo(val socialProfiles: RtNetworkSocialProfiles = RtNetworkSocialProfiles,
                                          val sportActivities: RtSportActivities = RtSportActivities) : ActivityDetailsRepo {

    /**
     * Suspends on the activity fetch and, when no owner is given, also on the profile lookup; any
     * failure from either call propagates to the caller.
     */
    override suspend fun loadActivityDetails(activityId: String, activityOwner: ActivityOwner?): ActivityDetailsData {
        // The owner's guid goes along only when the caller supplied an owner; otherwise null is
        // passed.
        val activity = sportActivities.repository.value.getById(activityId, activityOwner?.guid, true)
        // The extra profile lookup only happens when the caller gave no owner, using the user guid
        // stored on the activity.
        val owner = activityOwner ?: getActivityOwner(activity.userGuid)

        // Both an Unknown feeling and a missing one become null, so the result carries only the
        // five recognised feelings.
        val feeling = when(activity.subjectiveFeeling) {
            SportActivity.Feeling.Awesome -> ActivityDetailsData.Feeling.Awesome
            SportActivity.Feeling.Good -> ActivityDetailsData.Feeling.Good
            SportActivity.Feeling.SoSo -> ActivityDetailsData.Feeling.SoSo
            SportActivity.Feeling.Sluggish -> ActivityDetailsData.Feeling.Sluggish
            SportActivity.Feeling.Injured -> ActivityDetailsData.Feeling.Injured
            is SportActivity.Feeling.Unknown, null -> null
        }

        val heartRateFeature = activity.heartRateFeature?.let {
            HeartRateFeature(
                average = it.average,
                maximum = it.maximum,
                traceAvailable = it.traceAvailable
            )
        }

        val stepsFeature = activity.stepsFeature?.let {
            StepsFeature(
                it.averageStepRate,
                it.maximumStepRate,
                it.totalSteps,
                it.averageStepLength
            )
        }

        // Surface follows the same rule as feeling: Unknown or missing surfaces map to null while
        // the other metrics are copied as they are.
        val trackMetricsFeature = activity.trackMetricsFeature?.let {
            TrackMetricsFeature(
                it.distance,
                it.averageSpeed,
                it.averagePace,
                it.maxSpeed,
                it.elevationGain,
                it.elevationLoss,
                when (it.surface) {
                    Surface.Road -> TrackMetricsFeature.Surface.Road
                    Surface.Trail -> TrackMetricsFeature.Surface.Trail
                    Surface.Offroad -> TrackMetricsFeature.Surface.Offroad
                    Surface.Mixed -> TrackMetricsFeature.Surface.Mixed
                    Surface.Beach -> TrackMetricsFeature.Surface.Beach
                    is Surface.Unknown, null -> null
                })
        }

        val mapFeature = activity.mapFeature?.let {
            MapFeature(
                it.encodedTrace,
                it.traceAvailable
            )
        }

        // Conditions are mapped like surface, with Unknown and null both giving null; temperature,
        // wind and humidity are copied unchanged.
        val weatherFeature = activity.weatherFeature?.let {
            WeatherFeature(
                when(it.conditions) {
                    Conditions.Sunny -> WeatherFeature.Conditions.Sunny
                    Conditions.Cloudy -> WeatherFeature.Conditions.Cloudy
                    Conditions.Rainy -> WeatherFeature.Conditions.Rainy
                    Conditions.Snowy -> WeatherFeature.Conditions.Snowy
                    Conditions.Night -> WeatherFeature.Conditions.Night
                    is Conditions.Unknown, null -> null
                },
                it.temperature,
                it.windSpeed,
                it.windDirection,
                it.humidity
            )
        }

        val workoutFeature = activity.workoutFeature?.let {
            WorkoutFeature(
                it.sourceContent.type,
                it.sourceContent.id
            )
        }

        // Rebuilds the nested workout as rounds of sets. Each set is converted by its ExerciseItem
        // subtype, and because the when has no else branch, a new subtype would have to be handled
        // here before this compiles. Missing warmup or stretching yields a null duration.
        val workoutRoundsFeature = activity.workoutRoundsFeature?.let {
            WorkoutRoundsFeature(
                it.warmup?.duration,
                Workout(
                    it.workout.duration,
                    it.workout.rounds.map { round ->
                        WorkoutRound(round.sets.map { set ->
                            when(set) {
                                is ExerciseItem.DurationBasedExercise ->
                                    WorkoutExercise.DurationBasedExercise(
                                        set.duration,
                                        set.targetDuration,
                                        set.exercise.id
                                    )

                                is ExerciseItem.RepetitionBasedExercise ->
                                    WorkoutExercise.RepetitionBasedExercise(
                                        set.duration,
                                        set.targetRepetitions,
                                        set.exercise.id
                                    )

                                is ExerciseItem.Pause ->
                                    WorkoutExercise.Pause(
                                        set.duration
                                    )
                            }
                        }) }
                ),
                it.stretching?.duration
            )
        }

        // Only the training plan's id is kept, not the plan object.
        val workoutTrainingPlanStatusFeature = activity.workoutTrainingPlanStatusFeature?.let {
            WorkoutTrainingPlanStatusFeature(
                it.numberOfWorkoutInCurrentWeek,
                it.numberOfCurrentWeek,
                it.trainingPlan.id
            )
        }

        // Start time becomes epoch milliseconds and the timezone offset is narrowed to Int
        // milliseconds; for example, a +2 h offset gives 7,200,000. Duration and pause stay Long
        // milliseconds, and missing calories become 0.
        return ActivityDetailsData(
            activity.id,
            owner,
            activity.startTime.toEpochMilli(),
            activity.startTimeTimezoneOffset.toMillis().toInt(),
            activity.duration.toMillis(),
            activity.pause.toMillis(),
            activity.sportType,
            activity.calories ?: 0,
            activity.notes,
            feeling,
            heartRateFeature,
            stepsFeature,
            trackMetricsFeature,
            mapFeature,
            weatherFeature,
            activity.dehydrationVolume,
            workoutFeature,
            workoutRoundsFeature,
            workoutTrainingPlanStatusFeature
        )
    }

    /**
     * Resolves the owner from the social profile and keeps only the guid, first name and last
     * name.
     */
    suspend fun getActivityOwner(userGuid: String) = socialProfiles.getSocialProfile(userGuid, emptyList()).let {
        ActivityOwner(it.guid, it.firstName, it.lastName)
    }
}
