/*
 * Passes the builder's current filter selections to its onApply callback when the sheet is
 * applied, then closes the sheet.
 */
package com.dradatro.android.results.features.exercisev2.list

import com.dradatro.android.ui.components.bottomsheet.RtBottomSheet

internal class ExerciseFilterApplyAction(private val builder: ExerciseFilterBottomSheetBuilder) :
    (RtBottomSheet) -> Unit {
    override fun invoke(bottomSheet: RtBottomSheet) {
        // If onApply is null, nothing is reported, but the sheet still dismisses.
        builder.onApply?.invoke(
            builder.categories,
            builder.bodyParts,
            builder.difficultyIds,
            builder.equipmentIds,
            builder.neighborFriendly

        )

        bottomSheet.dismiss()
    }
}
