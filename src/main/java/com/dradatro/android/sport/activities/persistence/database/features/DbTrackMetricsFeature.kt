package com.dradatro.android.sport.activities.persistence.database.features

import com.dradatro.android.sport.activities.domain.features.TrackMetricsFeature
import com.dradatro.android.sport.activities.domain.features.create
import com.dradatro.android.sport.activities.domain.features.toRawValue

/**
 * Only maxSpeed, the elevations and surface may be null. Arguments in both mappers are
 * positional, and averageSpeed and averagePace share a type, so reordering either class swaps
 * them silently.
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

/**
 * Surface is rebuilt from its stored raw string, and a null surface stays null.
 */
fun DbTrackMetricsFeature.toDomain(): TrackMetricsFeature {
    return TrackMetricsFeature(
        distance,
        averageSpeed,
        averagePace,
        maxSpeed,
        elevationGain,
        elevationLoss,
        surface?.let { TrackMetricsFeature.Surface.create(it) }
    )
}

fun TrackMetricsFeature.toLocal(): DbTrackMetricsFeature {
    return DbTrackMetricsFeature(
        distance,
        averageSpeed,
        averagePace,
        maxSpeed,
        elevationGain,
        elevationLoss,
        surface?.toRawValue()

    )
}
