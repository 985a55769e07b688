/*
 * Converts track metrics between stored and domain forms. Every numeric field is copied unchanged,
 * and only the surface is translated, through toSurface on read and surfaceName on write.
 */
package com.dradatro.android.sport.activities.repo.local.features

import com.dradatro.android.sport.activities.domain.features.TrackMetricsFeature
import com.dradatro.android.sport.activities.domain.features.surfaceName
import com.dradatro.android.sport.activities.domain.features.toSurface

/**
 * Arguments are positional, so their order must match the TrackMetricsFeature constructor; a null
 * surface stays null.
 */
internal fun DbTrackMetricsFeature.toDomain(): TrackMetricsFeature {
    return TrackMetricsFeature(
        distance,
        averageSpeed,
        averagePace,
        maxSpeed,
        elevationGain,
        elevationLoss,
        surface?.toSurface(),
    )
}

/**
 * Named arguments keep this direction independent of constructor order.
 */
internal fun TrackMetricsFeature.toLocal(): DbTrackMetricsFeature {
    return DbTrackMetricsFeature(
        distance = distance,
        averageSpeed = averageSpeed,
        averagePace = averagePace,
        maxSpeed = maxSpeed,
        elevationGain = elevationGain,
        elevationLoss = elevationLoss,
        surface = surface?.surfaceName()
    )
}
