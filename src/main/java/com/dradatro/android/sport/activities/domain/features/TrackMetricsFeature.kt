/*
 * Holds an activity's track metrics, with speeds in kilometres per hour. Surface is a closed set
 * of known kinds plus Unknown, which keeps an unrecognised raw string so it can be written back
 * unchanged.
 */
package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.TrackMetricsFeatureAttributes

data class TrackMetricsFeature(
    val distance: Int,
    /**
     * Measured in kilometers per hour.
     */
    val averageSpeed: Float,
    val averagePace: Float,
    /**
     * Measured in kilometers per hour.
     */
    val maxSpeed: Float?,
    val elevationGain: Int?,
    val elevationLoss: Int?,
    val surface: Surface?
) {
    companion object {
        internal fun fromAttributes(attributes: TrackMetricsFeatureAttributes): TrackMetricsFeature {
            return attributes.toDomain()
        }
    }

    sealed interface Surface {
        object Road : Surface
        object Trail : Surface
        object Offroad : Surface
        object Mixed : Surface
        object Beach : Surface
        data class Unknown(internal val rawValue: String) : Surface

        /**
         * This empty companion lets Surface.create be declared on it as an extension.
         */
        companion object
    }
}
