/*
 * Domain model for where an activity was recorded, wrapping the device's name, vendor and OS
 * version.
 */
package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.OriginFeatureAttributes

data class OriginFeature(
        val device: Device
) {
    data class Device(val name: String, val vendor: String, val osVersion: String)

    companion object {
        internal fun fromAttributes(attributes: OriginFeatureAttributes) = attributes.toDomain()
    }
}
