package com.dradatro.android.activitydetails.core

import com.dradatro.android.activityvalues.ActivityValuesData

/**
 * The data of one activity that the details screen's modules show (times and durations in ms).
 */
data class ActivityDetailsData(
    val activityId: String,
    val owner: ActivityOwner,
    val startTime: Long,
    val startTimeTimezoneOffset: Int,
    val duration: Long,
    val pause: Long,
    val sportTypeId: Int,
    val calories: Int,
    val notes: String?,
    val feeling: Feeling?,
    val heartRateFeature: HeartRateFeature?,
    val stepsFeature: StepsFeature?,
    val trackMetricsFeature: TrackMetricsFeature?,
    val mapFeature: MapFeature?,
    val weatherFeature: WeatherFeature?,
    val dehydrationVolume: Int?,
    val workoutFeature: WorkoutFeature?,
    val workoutRoundsFeature: WorkoutRoundsFeature?,
    val workoutTrainingPlanStatusFeature: WorkoutTrainingPlanStatusFeature?
) {
    enum class Feeling {
        Awesome,
        Good,
        SoSo,
        Sluggish,
        Injured
    }
}

/**
 * Missing trackMetrics gives 0 for distance, elevation gain/loss and average speed. For example,
 * a manual entry without a track maps distance to 0. Missing steps or heartRate data leaves those
 * fields null.
 */
fun ActivityDetailsData.toActivityValuesData(): ActivityValuesData {
    return ActivityValuesData(
        sportTypeId = this.sportTypeId,
        duration = this.duration,
        calories = this.calories,
        distance = this.trackMetricsFeature?.distance ?: 0,
        avgPace = this.trackMetricsFeature?.averagePace?.toLong(),
        avgSpeed = this.trackMetricsFeature?.averageSpeed?.toDouble() ?: 0.0,
        maxSpeed = this.trackMetricsFeature?.maxSpeed?.toDouble(),
        avgSteps = this.stepsFeature?.averageStepRate,
        maxSteps = this.stepsFeature?.maximumStepRate,
        totalSteps = this.stepsFeature?.totalSteps,
        stepLength = this.stepsFeature?.averageStepLength,
        elevationGain = this.trackMetricsFeature?.elevationGain ?: 0,
        elevationLoss = this.trackMetricsFeature?.elevationLoss ?: 0,
        avgHeartRate = this.heartRateFeature?.average,
        maxHeartRate = this.heartRateFeature?.maximum,
        dehydration = this.dehydrationVolume,
        pauseDuration = this.pause
    )
}
