/*
 * Pairs an equipment string id with its name; neither may be null.
 */
package com.dradatro.android.network.workouts.data.exercise

data class EquipmentAttributes(
        val id: String,
        val name: String
)
