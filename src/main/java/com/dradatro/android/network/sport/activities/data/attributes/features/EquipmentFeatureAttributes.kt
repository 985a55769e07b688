/*
 * Lists the user equipment attached to an activity, each given by id and type.
 */
package com.dradatro.android.network.sport.activities.data.attributes.features

data class EquipmentFeatureAttributes(
    val userEquipment: List<UserEquipment>
) : FeatureAttributes() {
    class UserEquipment(
        val id: String,
        val type: String
    )
}
