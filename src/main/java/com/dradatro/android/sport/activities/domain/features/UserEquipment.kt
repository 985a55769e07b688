/*
 * Identifies user equipment by id and type; createShoe fixes the type to the shoe string, so
 * callers pass only the id.
 */
package com.dradatro.android.sport.activities.domain.features

data class UserEquipment(
    val id: String,
    val type: String
) {
    companion object {
        fun createShoe(id: String): UserEquipment {
            return UserEquipment(
                id = id,
                type = "user_equipment_shoe"
            )
        }
    }
}
