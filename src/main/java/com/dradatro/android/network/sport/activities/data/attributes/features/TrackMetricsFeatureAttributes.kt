package com.dradatro.android.network.sport.activities.data.attributes.features

import com.dradatro.android.network.base.annotations.JsonConverting

/**
 * averageSpeed and averagePace carry serialize = false. Max speed, the elevation fields and
 * surface may be null.
 */
data class TrackMetricsFeatureAttributes(
    val distance: Int,
    @field:JsonConverting(serialize = false) val averageSpeed: Float,
    @field:JsonConverting(serialize = false) val averagePace: Float,
    val maxSpeed: Float?,
    val elevationGain: Int?,
    val elevationLoss: Int?,
    val surface: String?,
) : FeatureAttributes()
