/*
 * Converts fastest segments between network attributes, whose times are milliseconds held as
 * longs, and the domain feature, whose times are Duration and Instant; distance is copied
 * unchanged.
 */
@file:JvmName("FastestSegmentsFeatureKt")

package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.FastestSegmentsFeatureAttributes
import java.time.Duration
import java.time.Instant

internal fun FastestSegmentsFeatureAttributes.toDomain() = FastestSegmentsFeature(
    segments.map {
        // For example, a duration of 90000 becomes 90 seconds, and a startedAt of 1000 becomes one
        // second after the epoch.
        FastestSegmentsFeature.Segment(
            distance = it.distance,
            duration = Duration.ofMillis(it.duration),
            startedAt = Instant.ofEpochMilli(it.startedAt)
        )
    }
)

/**
 * Returns the network resource of this FastestSegmentsFeature
 */
fun FastestSegmentsFeature.toAttributes() = FastestSegmentsFeatureAttributes(
    segments.map {
        // toMillis drops sub-millisecond precision, and both it and toEpochMilli throw
        // ArithmeticException on overflow.
        FastestSegmentsFeatureAttributes.Segment(
            distance = it.distance,
            duration = it.duration.toMillis(),
            startedAt = it.startedAt.toEpochMilli()
        )
    }
)
