/*
 * Feature attributes listing user equipment as a non-null list of id and type pairs.
 */
package com.dradatro.android.sport.activities.network.data.features

data class EquipmentFeatureAttributes(
    val userEquipment: List<UserEquipment>
) : FeatureAttributes() {

    class UserEquipment(
        val id: String,
        val type: String,
    )
}
