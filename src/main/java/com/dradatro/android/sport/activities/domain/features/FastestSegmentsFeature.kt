package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.FastestSegmentsFeatureAttributes
import java.time.Duration
import java.time.Instant

/**
 * Describes fastest segments of an activity
 */
data class FastestSegmentsFeature internal constructor(val segments: List<Segment>) {


    companion object {
        /**
         * The constructor is internal, so outside code builds this feature only through here.
         */
        internal fun fromAttributes(attributes: FastestSegmentsFeatureAttributes): FastestSegmentsFeature {
            return attributes.toDomain()
        }
    }

    /**
     * Distance stays the raw network string.
     */
    data class Segment(
        val distance: String,
        val duration: Duration,
        val startedAt: Instant
    )
}
