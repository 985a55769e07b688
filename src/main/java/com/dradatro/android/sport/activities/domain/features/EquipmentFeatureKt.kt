/*
 * Converts equipment between domain and network forms, copying id and type for each item; only the
 * domain-to-network direction can yield null.
 */
package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.EquipmentFeatureAttributes

// Returns null when the feature holds no equipment.
fun EquipmentFeature.toAttributes(): EquipmentFeatureAttributes? =
    when {
        // For example, EquipmentFeature.create() with no arguments has an empty list, so this
        // branch is skipped.
        hasEquipment() -> EquipmentFeatureAttributes(
            userEquipment.map { EquipmentFeatureAttributes.UserEquipment(it.id, it.type) }
        )
        else -> null
    }

/**
 * The reverse mapping builds a feature even from an empty list.
 */
internal fun EquipmentFeatureAttributes.toDomain(): EquipmentFeature =
    EquipmentFeature(
        userEquipment.map { UserEquipment(it.id, it.type) }
    )
