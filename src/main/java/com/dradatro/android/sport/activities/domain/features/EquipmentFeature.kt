/*
 * Wraps the user's equipment list, built either from varargs or from network attributes, and
 * reports whether any equipment is present.
 */
package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.EquipmentFeatureAttributes

data class EquipmentFeature(val userEquipment: List<UserEquipment>) {

    companion object {
        fun create(vararg userEquipment: UserEquipment) = EquipmentFeature(userEquipment.toList())

        internal fun fromAttributes(attributes: EquipmentFeatureAttributes) = attributes.toDomain()
    }

    /**
     * The equipment-to-attributes mapping relies on this check to return null for an empty list.
     */
    fun hasEquipment() = userEquipment.isNotEmpty()
}
