/*
 * Renders the equipment filter as a Groupie item: a multi-select box group that lists a synthetic
 * no-equipment option followed by the available equipment. initialSelection preselects boxes by
 * equipment id, and every selection change goes to the view model through EquipmentChangeListener.
 */
package com.dradatro.android.results.features.workoutcreator.setup

import android.view.View
import com.dradatro.android.network.workouts.domain.Equipment
import com.dradatro.android.results.features.questionnaire.view.RtSelectionBoxData
import com.dradatro.android.results.features.questionnaire.view.RtSelectionBoxGroupData
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ItemWorkoutCreatorSetupEquipmentBinding
import com.xwray.groupie.viewbinding.BindableItem

class SetupEquipmentItem(listener: WorkoutCreatorSetupViewModel, val availableEquipment: List<Equipment>, val initialSelection: List<String>, val isCompact: Boolean) : BindableItem<ItemWorkoutCreatorSetupEquipmentBinding>() {
    private val listener: EquipmentChangeListener = listener
    override fun getLayout() = R.layout.item_workout_creator_setup_equipment

    override fun bind(viewBinding: ItemWorkoutCreatorSetupEquipmentBinding, position: Int) {
        val context = viewBinding.root.context
        // Copies the list so that adding the extra entry never alters availableEquipment.
        val equipmentData = availableEquipment.toMutableList()
        // The no-equipment option always comes first; with two available items the group shows
        // three boxes, and the first reports the id no_equipment_filter when selected.
        equipmentData.add(0, Equipment(id = "no_equipment_filter", name = context.getString(R.string.equipment_filter_section_no_equipment), locale = ""))
        // Each box id is the equipment id, which is the form initialSelection and the listener
        // both use.
        val equipmentSelectionBoxData = equipmentData.map { equipment ->
            RtSelectionBoxData(id = equipment.id, title = equipment.name)
        }
        val itemWeight = if (isCompact) 0.49f else 0f
        val equipmentFilterData = RtSelectionBoxGroupData(
            3,
            equipmentSelectionBoxData,
            initialSelection,
            multiSelectionEnabled = true,
            orientation = 0,
            alignAllSelectionBoxesToWidest = false,
            itemWeight = itemWeight
        )
        viewBinding.equipmentSelectionGroup.setOptions(equipmentFilterData)

        val equipmentSelectionListener = { _: Int, selectedBoxes: List<String> ->
            listener.onEquipmentChanged(selectedBoxes)
            Unit
        }
        viewBinding.equipmentSelectionGroup.setListener(equipmentSelectionListener)
    }

    override fun initializeViewBinding(view: View) = ItemWorkoutCreatorSetupEquipmentBinding.bind(view)
}
