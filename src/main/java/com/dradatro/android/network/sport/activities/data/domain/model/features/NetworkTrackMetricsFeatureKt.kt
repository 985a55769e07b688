/*
 * Converts track metrics between the network and attribute models, scaling both speeds and the
 * pace while copying distance, elevation and surface as they are.
 */
@file:JvmName("NetworkTrackMetricsFeatureKt")

package com.dradatro.android.network.sport.activities.data.domain.model.features

import com.dradatro.android.network.sport.activities.data.attributes.features.TrackMetricsFeatureAttributes

/**
 * Converts speeds from km / h to m / s and scales the pace down by 1,000,000
 */
fun NetworkTrackMetricsFeature.toAttributes() = TrackMetricsFeatureAttributes(
        distance = distance,
        averageSpeed = averageSpeed / 3.6f,
        averagePace = averagePace / 1_000_000f,
        maxSpeed = maxSpeed?.let {
            // A null maxSpeed stays null; otherwise, for example, 36 km/h becomes 10 m/s.
            it / 3.6f
        },
        elevationGain = elevationGain,
        elevationLoss = elevationLoss,
        surface = surface
)

/**
 * Inverse of toAttributes: 10 m/s becomes 36 km/h and a pace of 0.0003 becomes 300; float rounding
 * means a round trip may differ slightly.
 */
internal fun TrackMetricsFeatureAttributes.toNetworkFeature() = NetworkTrackMetricsFeature(
    distance = distance,
    averageSpeed = averageSpeed * 3.6f,
    averagePace = averagePace * 1_000_000f,
    maxSpeed = maxSpeed?.let {
        it * 3.6f
    },
    elevationGain = elevationGain,
    elevationLoss = elevationLoss,
    surface = surface

)
