package com.dradatro.android.network.sport.activities.data.domain.model.features

import com.dradatro.android.network.sport.activities.data.attributes.features.InitialValuesFeatureAttributes
import java.time.Duration
import java.time.Instant

/**
 * Initial values feature of an activity.
 *
 * @param startTime The start time of the activity.
 * @param endTime The end time of the activity.
 * @param sportType The sport type of the activity.
 */
data class NetworkInitialValuesFeature internal constructor(
    val startTime: Instant,
    val endTime: Instant,
    val sportType: SportType,
    val duration: Duration,
    val pause: Duration,
    val distance: Float?,
) {
    companion object {
        /**
         * The constructor is internal, so outside code gets this only through mapping. Start and
         * end times are read as epoch milliseconds, and distance passes through unchanged, null
         * included.
         */
        internal fun fromAttributes(attributes: InitialValuesFeatureAttributes) =
            attributes.toNetworkFeature()
    }

    /**
     * Defines the sport type by its [id] and its [type].
     */
    data class SportType(val id: String, val type: String)
}
