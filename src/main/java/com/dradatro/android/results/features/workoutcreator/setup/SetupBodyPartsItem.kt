/*
 * Renders the body part picker as a Groupie item: a multi-select box group built from every
 * BodyPart value, plus a full-body chip that stands for all of them at once. Each bind rebuilds
 * the options, preselects boxes from initialBodyParts by API name, and wires both controls so
 * every change goes to the view model through BodyPartChangeListener. The chip and the group are
 * kept apart: checking the chip reports every body part and clears the boxes, while picking a box
 * unchecks the chip.
 */
package com.dradatro.android.results.features.workoutcreator.setup

import android.content.Context
import android.view.View
import com.dradatro.android.results.features.exercisev2.BodyPart
import com.dradatro.android.results.features.exercisev2.toApiName
import com.dradatro.android.results.features.questionnaire.view.RtSelectionBoxData
import com.dradatro.android.results.features.questionnaire.view.RtSelectionBoxGroupData
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ItemWorkoutCreatorSetupBodyPartsBinding
import com.xwray.groupie.viewbinding.BindableItem

class SetupBodyPartsItem(listener: WorkoutCreatorSetupViewModel, val initialBodyParts: List<BodyPart>, val isCompact: Boolean) : BindableItem<ItemWorkoutCreatorSetupBodyPartsBinding>() {
    /**
     * The view model is held only through its BodyPartChangeListener side.
     */
    private val listener: BodyPartChangeListener = listener
    private val bodyParts = BodyPart.values()
    override fun getLayout() = R.layout.item_workout_creator_setup_body_parts

    override fun bind(viewBinding: ItemWorkoutCreatorSetupBodyPartsBinding, position: Int) {
        val context = viewBinding.bodyPartFilterContainer.context
        val bodyPartsData = bodyParts.map { it.toSelectionBoxData(context) }
        // Having every value selected counts as full body: if initialBodyParts holds every
        // BodyPart, the chip shows checked and no boxes are selected.
        val isFullBodyAlreadySelected = initialBodyParts.size == bodyParts.size

        val fullBodyChip = viewBinding.selectFullBodyCta
        fullBodyChip.isChecked = isFullBodyAlreadySelected

        val initialSelectedBodyParts = if (isFullBodyAlreadySelected) {
            emptyList()
        } else {
            initialBodyParts.map { it.toApiName() }
        }
        val itemWeight = if (isCompact) 0.49f else 0f
        val bodyPartFilterData = RtSelectionBoxGroupData(
            1,
            bodyPartsData,
            initialSelectedBodyParts,
            multiSelectionEnabled = true,
            orientation = 0,
            alignAllSelectionBoxesToWidest = false,
            itemWeight = itemWeight
        )
        viewBinding.bodyPartFilterContainer.setOptions(bodyPartFilterData)

        val bodyPartSelectionListener = { _: Int, selectedBoxes: List<String> ->
            if (fullBodyChip.isChecked) {
                fullBodyChip.setCheckedSilently(false)
            }
            listener.onBodyPartsChanged(selectedBoxes)
            Unit
        }
        viewBinding.bodyPartFilterContainer.setListener(bodyPartSelectionListener)

        fullBodyChip.onCheckedChangeListener = { isChecked: Boolean ->
            if (isChecked) {
                listener.onBodyPartsChanged(bodyParts.map { it.toApiName() })
                viewBinding.bodyPartFilterContainer.unselectAllExcept("", bodyPartSelectionListener)
            } else {
                // Unchecking the chip reports an empty selection.
                listener.onBodyPartsChanged(emptyList())
            }
        }
    }

    override fun initializeViewBinding(view: View) = ItemWorkoutCreatorSetupBodyPartsBinding.bind(view)
}

/**
 * Uses the API name as the box id, so it matches the preselected ids built in bind.
 */
fun BodyPart.toSelectionBoxData(context: Context): RtSelectionBoxData {
    return RtSelectionBoxData(id = toApiName(), title = context.getString(stringRes))
}
