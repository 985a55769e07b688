/*
 * Holds track metrics in stored form, with the surface kept as a plain string.
 */
package com.dradatro.android.sport.activities.repo.local.features

data class DbTrackMetricsFeature(
    val distance: Int,
    val averageSpeed: Float,
    val averagePace: Float,
    val maxSpeed: Float?,
    val elevationGain: Int?,
    val elevationLoss: Int?,
    val surface: String?,
)
