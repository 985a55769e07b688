@file:JvmName("NetworkMapFeatureKt")

package com.dradatro.android.network.sport.activities.data.domain.model.features

import com.dradatro.android.network.sport.activities.data.attributes.features.MapFeatureAttributes

/** Maps [MapFeatureAttributes] to [NetworkMapFeature]. */
internal fun MapFeatureAttributes.toNetworkFeature() =
    NetworkMapFeature(
        encodedTrace = encodedTrace,
        traceAvailable = traceAvailable,
        startLatitude = startLatitude,
        startLongitude = startLongitude,
        traceBlob = traceBlob
    )

/** Maps [NetworkMapFeature] to [MapFeatureAttributes]. */
fun NetworkMapFeature.toAttributes() = MapFeatureAttributes(
    encodedTrace = encodedTrace,
    traceAvailable = traceAvailable,
    startLatitude = startLatitude,
    startLongitude = startLongitude,
    traceBlob = traceBlob
)
