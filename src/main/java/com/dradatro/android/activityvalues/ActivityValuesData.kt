package com.dradatro.android.activityvalues

/**
 * The raw values of one activity from which [createActivityValues] picks the values to show and
 * [formatActivityValues] formats them (durations in ms, distance and elevation in m, pace in ms per
 * km, speed in km/h, step length in cm, dehydration in ml). A null value is "not recorded".
 */
data class ActivityValuesData(
    val sportTypeId: Int,
    val duration: Long,
    val calories: Int,
    val distance: Int,
    val avgPace: Long?,
    val avgSpeed: Double?,
    val maxSpeed: Double?,
    val avgSteps: Int?,
    val maxSteps: Int?,
    val stepLength: Int?,
    val totalSteps: Int?,
    val elevationGain: Int,
    val elevationLoss: Int,
    val avgHeartRate: Int?,
    val maxHeartRate: Int?,
    val dehydration: Int?,
    val pauseDuration: Long,
    val maxElevation: Int? = null
)
