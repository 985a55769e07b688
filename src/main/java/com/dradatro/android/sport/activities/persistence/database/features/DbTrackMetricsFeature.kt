package com.dradatro.android.sport.activities.persistence.database.features

/**
 * Only maxSpeed, the elevations and surface may be null.
 */
data class DbTrackMetricsFeature(
    val distance: Int,
    val averageSpeed: Float,
    val averagePace: Float,
    val maxSpeed: Float?,
    val elevationGain: Int?,
    val elevationLoss: Int?,
    val surface: String?
)
