/*
 * Holds a list of fastest segments, each with a distance string, a duration and a start time.
 */
package com.dradatro.android.sport.activities.network.data.features

data class FastestSegmentsFeatureAttributes(
    val segments: List<Segment>
) : FeatureAttributes() {
    data class Segment(
        val distance: String,
        val duration: Long,
        val startedAt: Long
    )
}
