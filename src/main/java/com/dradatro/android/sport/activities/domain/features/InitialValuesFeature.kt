/*
 * Holds the starting values of an activity (its time span, sport type, duration, pause and
 * optional distance) and builds them from network attributes through fromAttributes.
 */
package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.InitialValuesFeatureAttributes
import java.time.Duration
import java.time.Instant

data class InitialValuesFeature(
        val startTime: Instant,
        val endTime: Instant,
        val sportType: SportType,
        val duration: Duration,
        val pause: Duration,
        val distance: Float?
) {
    data class SportType(
            val id: String,
            val type: String
    )

    companion object {
        /**
         * Delegates to the extension mapper, which reads times as epoch milliseconds.
         */
        internal fun fromAttributes(attributes: InitialValuesFeatureAttributes) = attributes.toDomain()
    }
}
