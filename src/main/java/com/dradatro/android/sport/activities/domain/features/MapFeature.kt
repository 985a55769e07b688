/*
 * Domain model for an activity's map, holding an encoded trace, a flag for whether a trace exists
 * and the start coordinates; it is built either from network attributes or from a start point
 * alone.
 */
package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.MapFeatureAttributes

data class MapFeature(
        val encodedTrace: String,
        val traceAvailable: Boolean,
        val startLatitude: Double,
        val startLongitude: Double
) {
    companion object {
        internal fun fromAttributes(attributes: MapFeatureAttributes) = attributes.toDomain()
        /**
         * Leaves encodedTrace empty but still marks the trace as available.
         */
        fun create(latitude: Double, longitude: Double) =
            MapFeature(
                encodedTrace = "",
                traceAvailable = true,
                startLatitude = latitude,
                startLongitude = longitude)
    }
}
