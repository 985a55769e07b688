/*
 * Callback that SetupEquipmentItem calls with the selected equipment ids, including the synthetic
 * no-equipment id.
 */
package com.dradatro.android.results.features.workoutcreator.setup

interface EquipmentChangeListener {
    fun onEquipmentChanged(selectedEquipment: List<String>)
}
