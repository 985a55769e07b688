/*
 * Holds a stored list of fastest segments, each with its distance label, elapsed duration and
 * start instant.
 */
package com.dradatro.android.sport.activities.persistence.database.features

import java.time.Duration
import java.time.Instant

data class DbFastestSegmentsFeature(
    val segments: List<Segment>
) {

    data class Segment(
        val distance: String,
        val duration: Duration,
        val startedAt: Instant
    )
}
