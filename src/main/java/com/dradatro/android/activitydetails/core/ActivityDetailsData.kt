package com.dradatro.android.activitydetails.core

import com.dradatro.android.activityvalues.ActivityValuesData

/**
 * Missing trackMetrics gives 0 for distance, elevation gain, average speed and min/max elevation,
 * but null trackTime. For example, a manual entry without a track maps distance to 0 and trackTime
 * to null. Missing steps or heartRate data leaves those fields null.
 */
fun ActivityDetailsData.toActivityValuesData(): ActivityValuesData {
    return ActivityValuesData(
        sportType = this.sportType,
        startTime = this.startTime,
        duration = this.duration,
        distance = this.trackMetrics?.distance ?: 0,
        trackTime = this.trackMetrics?.totalTime?.toLong(),
        elevationGain = this.trackMetrics?.elevationGain?.toDouble() ?: 0.0,
        avgSpeed = this.trackMetrics?.averageSpeed?.toDouble() ?: 0.0,
        avgCadence = this.steps?.averageStepRate,
        maxCadence = this.steps?.maximumStepRate,
        cadenceCount = this.steps?.totalSteps,
        stepLength = this.steps?.averageStepLength,
        minElevation = this.trackMetrics?.minElevation ?: 0,
        maxElevation = this.trackMetrics?.maxElevation ?: 0,
        avgHeartRate = this.heartRate?.average,
        maxHeartRate = this.heartRate?.maximum,
        rating = this.rating,
        endTime = this.endTime
    )
}
