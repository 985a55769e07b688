/*
 * Prepares the filter sheet when invoked. It clears every builder selection, then builds each
 * selection group and the checkbox from that cleared state, so each invocation opens the sheet
 * with nothing selected.
 */
package com.dradatro.android.results.features.exercisev2.list

import android.content.Context
import com.dradatro.android.network.workouts.domain.Equipment
import com.dradatro.android.results.lite.databinding.LayoutBottomSheetExerciseListFilterBinding
import com.dradatro.android.ui.components.bottomsheet.RtBottomSheet

internal class ExerciseFilterSetupAction(
    private val builder: ExerciseFilterBottomSheetBuilder,
    private val context: Context,
    private val binding: LayoutBottomSheetExerciseListFilterBinding,
    private val equipmentList: List<Equipment>
) : (RtBottomSheet) -> Unit {

    override fun invoke(bottomSheet: RtBottomSheet) {

        // The reset must come before the setup calls, because those calls read these fields once
        // to decide the preselection.
        builder.categories = emptyList()
        builder.bodyParts = emptyList()
        builder.difficultyIds = emptyList()
        builder.equipmentIds = emptyList()
        builder.neighborFriendly = false
        builder.setupCategoryFilter(context, binding)
        builder.setupBodyPartsFilter(context, binding)
        builder.setupDifficultyFilter(context, binding)
        builder.setupEquipmentFilter(binding, equipmentList)

        // The listener is attached before setChecked, and setChecked uses the just-reset false
        // value.
        binding.filterNeighborFriendlyCheckbox.apply {
            multiSelectEnabled = false
            onCheckedChangeListener = ExerciseFilterNeighborFriendlyListener(builder)
            setChecked(builder.neighborFriendly) // default off
        }

    }


}
