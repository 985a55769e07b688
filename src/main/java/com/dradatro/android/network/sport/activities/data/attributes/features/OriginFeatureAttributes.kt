package com.dradatro.android.network.sport.activities.data.attributes.features

/**
 * device may be null, and so may each Device field. Device is a plain class, so equality compares
 * it by reference.
 */
data class OriginFeatureAttributes(
    val device: Device?,
) : FeatureAttributes() {

    class Device(
        val name: String?,
        val vendor: String?,
        val osVersion: String?,
    )
}
