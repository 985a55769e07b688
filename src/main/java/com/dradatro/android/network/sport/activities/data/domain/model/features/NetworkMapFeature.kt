/*
 * Models an activity's map data. Because the constructor is internal, it is built only inside the
 * module from MapFeatureAttributes.
 */
package com.dradatro.android.network.sport.activities.data.domain.model.features

import com.dradatro.android.network.sport.activities.data.attributes.features.MapFeatureAttributes

/**
 * Map feature of an activity.
 *
 * @param encodedTrace Encoded trace data.
 */
data class NetworkMapFeature internal constructor(
    val encodedTrace: String,
    val traceAvailable: Boolean,
    val startLatitude: Double,
    val startLongitude: Double,
    val traceBlob: String?
) {
    companion object {
        /**
         * Delegates to the toNetworkFeature extension, which copies each field unchanged.
         */
        internal fun fromAttributes(attributes: MapFeatureAttributes) =
            attributes.toNetworkFeature()
    }
}
