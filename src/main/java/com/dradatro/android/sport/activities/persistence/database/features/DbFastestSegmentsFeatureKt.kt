/*
 * Converts fastest-segment data between the stored and domain models in both directions. The
 * whole-feature converters pass each segment through the per-segment converters, keeping list
 * order and size, so an empty list maps to an empty list; distance, duration and start instant are
 * copied over by name without change.
 */
@file:JvmName("DbFastestSegmentsFeatureKt")

package com.dradatro.android.sport.activities.persistence.database.features

import com.dradatro.android.sport.activities.domain.features.FastestSegmentsFeature

fun DbFastestSegmentsFeature.toDomain(): FastestSegmentsFeature {
    return FastestSegmentsFeature(segments.map { it.toDomain() })
}

fun FastestSegmentsFeature.toLocal(): DbFastestSegmentsFeature {
    return DbFastestSegmentsFeature(segments.map { it.toLocal() })
}

fun DbFastestSegmentsFeature.Segment.toDomain(): FastestSegmentsFeature.Segment {
    return FastestSegmentsFeature.Segment(
        distance = distance,
        duration = duration,
        startedAt = startedAt
    )
}

fun FastestSegmentsFeature.Segment.toLocal(): DbFastestSegmentsFeature.Segment {
    return DbFastestSegmentsFeature.Segment(
        distance = distance,
        duration = duration,
        startedAt = startedAt
    )
}
