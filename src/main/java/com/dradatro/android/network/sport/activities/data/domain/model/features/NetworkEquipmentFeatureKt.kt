/*
 * Converts equipment between the attribute form and NetworkEquipmentFeature by copying id and type
 * for each item, in list order.
 */
@file:JvmName("NetworkEquipmentFeatureKt")

package com.dradatro.android.network.sport.activities.data.domain.model.features

import com.dradatro.android.network.sport.activities.data.attributes.features.EquipmentFeatureAttributes

internal fun toNetworkFeature(attributes: EquipmentFeatureAttributes): NetworkEquipmentFeature {
    return NetworkEquipmentFeature(attributes.userEquipment.map {
        NetworkEquipmentFeature.UserEquipment(
                id = it.id,
                type = it.type
        )
    })
}

/**
 * An empty equipment list yields null, so empty attributes do not map back to an equal object.
 */
fun NetworkEquipmentFeature.toAttributes(): EquipmentFeatureAttributes? {
    return if (hasEquipment()) {
        EquipmentFeatureAttributes(userEquipment.map {
            EquipmentFeatureAttributes.UserEquipment(id = it.id, type = it.type)
        })
    } else {
        null
    }
}
