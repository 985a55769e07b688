@file:JvmName("TrackMetricsFeatureKt")

package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.TrackMetricsFeatureAttributes

private const val SURFACE_OFFROAD = "offroad"
private const val SURFACE_BEACH = "beach"
private const val SURFACE_TRAIL = "trail"
private const val SURFACE_ROAD = "road"
private const val SURFACE_MIXED = "mixed"

/**
 * Matching is exact and case-sensitive, so "Road" becomes Unknown("Road") with its text kept for
 * toRawValue.
 */
fun TrackMetricsFeature.Surface.Companion.create(rawValue: String): TrackMetricsFeature.Surface {
    return when (rawValue) {
        SURFACE_ROAD -> TrackMetricsFeature.Surface.Road
        SURFACE_TRAIL -> TrackMetricsFeature.Surface.Trail
        SURFACE_OFFROAD -> TrackMetricsFeature.Surface.Offroad
        SURFACE_MIXED -> TrackMetricsFeature.Surface.Mixed
        SURFACE_BEACH -> TrackMetricsFeature.Surface.Beach
        else -> TrackMetricsFeature.Surface.Unknown(rawValue)
    }
}

internal fun TrackMetricsFeatureAttributes.toDomain() = TrackMetricsFeature(
    distance = distance,
    averageSpeed = averageSpeed * 3.6f,
    averagePace = 1000000 * averagePace,
    maxSpeed = maxSpeed?.let { it * 3.6f },
    elevationGain = elevationGain,
    elevationLoss = elevationLoss,
    surface = surface?.let { TrackMetricsFeature.Surface.create(it) }
)

fun TrackMetricsFeature.toAttributes() = TrackMetricsFeatureAttributes(
    distance = distance,
    averageSpeed = averageSpeed / 3.6f,
    averagePace = averagePace / 1E06f,
    maxSpeed = maxSpeed?.let { it / 3.6f },
    elevationGain = elevationGain,
    elevationLoss = elevationLoss,
    surface = surface?.let { it.toRawValue() }
)

fun TrackMetricsFeature.Surface.toRawValue(): String {
    return when (this) {
        is TrackMetricsFeature.Surface.Road -> SURFACE_ROAD
        is TrackMetricsFeature.Surface.Trail -> SURFACE_TRAIL
        is TrackMetricsFeature.Surface.Offroad -> SURFACE_OFFROAD
        is TrackMetricsFeature.Surface.Mixed -> SURFACE_MIXED
        is TrackMetricsFeature.Surface.Beach -> SURFACE_BEACH
        is TrackMetricsFeature.Surface.Unknown -> rawValue
    }
}
