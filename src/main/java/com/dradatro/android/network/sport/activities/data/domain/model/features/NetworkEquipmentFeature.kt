/*
 * Holds the equipment used for a sport activity. Instances are built from attributes through the
 * top-level toNetworkFeature mapper.
 */
package com.dradatro.android.network.sport.activities.data.domain.model.features

import com.dradatro.android.network.sport.activities.data.attributes.features.EquipmentFeatureAttributes

/**
 * The equipment used for a certain [NetworkSportActivity]
 * @param userEquipment list of used equipment
 */
data class NetworkEquipmentFeature(val userEquipment: List<UserEquipment>) {
    data class UserEquipment(
        val id: String,
        val type: String
    )

    /**
     * toAttributes relies on this check to return null instead of an empty attribute list.
     */
    fun hasEquipment(): Boolean {
        return userEquipment.isNotEmpty()
    }

    companion object {
        internal fun fromAttributes(attributes: EquipmentFeatureAttributes): NetworkEquipmentFeature {
            return toNetworkFeature(attributes)
        }
    }
}
