/*
 * Converts origin data between network and domain forms; the inbound mapping can yield null, while
 * the outbound mapping always fills every device field.
 */
package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.OriginFeatureAttributes

/**
 * Returns null when device is absent or incomplete, so callers must handle a missing origin.
 */
internal fun OriginFeatureAttributes.toDomain(): OriginFeature? = device?.toDomain()?.let { OriginFeature(it) }

// Yields null when any of the device fields is missing
private fun OriginFeatureAttributes.Device.toDomain(): OriginFeature.Device? = try {
    // Each !! throws on a null field, so the constructor is skipped.
    OriginFeature.Device(
            name = name!!,
            vendor = vendor!!,
            osVersion = osVersion!!
    )
} catch (e: NullPointerException) {
    null
}

fun OriginFeature.toAttributes(): OriginFeatureAttributes = OriginFeatureAttributes(
        device = device.toAttributes()
)

private fun OriginFeature.Device.toAttributes(): OriginFeatureAttributes.Device = OriginFeatureAttributes.Device(
        name = name,
        vendor = vendor,
        osVersion = osVersion
)
