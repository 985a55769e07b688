/*
 * Holds track metrics with speeds in km/h and pace at 1,000,000 times the attribute value;
 * fromAttributes applies that scaling through toNetworkFeature.
 */
package com.dradatro.android.network.sport.activities.data.domain.model.features

import com.dradatro.android.network.sport.activities.data.attributes.features.TrackMetricsFeatureAttributes

data class NetworkTrackMetricsFeature(
    val distance: Int,

    val averageSpeed: Float,

    val averagePace: Float,

    val maxSpeed: Float?,

    val elevationGain: Int?,

    val elevationLoss: Int?,

    val surface: String?

) {

    companion object {
        internal fun fromAttributes(attributes: TrackMetricsFeatureAttributes) = attributes.toNetworkFeature()
    }
}
