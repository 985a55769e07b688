@file:JvmName("NetworkOriginFeatureKt")

package com.dradatro.android.network.sport.activities.data.domain.model.features

import com.dradatro.android.network.sport.activities.data.attributes.features.OriginFeatureAttributes

/**
 * Maps [OriginFeatureAttributes] to [NetworkOriginFeature].
 *
 * Returns null if at least one device property is missing.
 */
internal fun OriginFeatureAttributes.toNetworkFeature(): NetworkOriginFeature? {
    // A null device and a device with a null field both give null, so the feature is omitted
    // rather than filled with placeholders.
    return device?.toNetwork()?.let { networkDevice -> NetworkOriginFeature(networkDevice) }
}

/**
 * Maps [OriginFeatureAttributes.Device] to [NetworkOriginFeature.OriginDevice].
 *
 * Returns null if at least one device property is missing.
 */
private fun OriginFeatureAttributes.Device.toNetwork():
    NetworkOriginFeature.OriginDevice? {
    // These checks smart-cast the three fields to non-null String, which OriginDevice requires.
    // The reverse mapping always yields a complete device.
    return if (name != null && vendor != null && osVersion != null) {
        NetworkOriginFeature.OriginDevice(name, vendor, osVersion)
    } else {
        null
    }
}

/** Maps [NetworkOriginFeature] to [OriginFeatureAttributes]. */
fun NetworkOriginFeature.toAttributes() = OriginFeatureAttributes(
    device = device.toAttributes()
)

/** Maps [NetworkOriginFeature.OriginDevice] to [OriginFeatureAttributes.Device]. */
private fun NetworkOriginFeature.OriginDevice.toAttributes() = OriginFeatureAttributes.Device(
    name = name,
    vendor = vendor,
    osVersion = osVersion
)
