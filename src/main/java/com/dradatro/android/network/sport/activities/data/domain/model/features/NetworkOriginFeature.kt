package com.dradatro.android.network.sport.activities.data.domain.model.features

import com.dradatro.android.network.sport.activities.data.attributes.features.OriginFeatureAttributes

/**
 * Origin feature of an activity.
 *
 * @param device Device information.
 */
data class NetworkOriginFeature(val device: OriginDevice) {
    companion object {
        /**
         * Unlike the other features, this can return null. A missing device or any missing device
         * property drops the whole feature.
         */
        internal fun fromAttributes(attributes: OriginFeatureAttributes) =
            attributes.toNetworkFeature()
    }

    /**
     * The Device.
     *
     * @param name Device name.
     * @param vendor Device vendor.
     * @param osVersion Os version.
     */
    data class OriginDevice(val name: String, val vendor: String, val osVersion: String)
}
