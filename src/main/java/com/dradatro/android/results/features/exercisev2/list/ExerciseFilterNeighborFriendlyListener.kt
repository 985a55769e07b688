/*
 * Copies the checkbox state into the builder's neighborFriendly field, which the apply action
 * later reports.
 */
package com.dradatro.android.results.features.exercisev2.list

internal class ExerciseFilterNeighborFriendlyListener(
    private val builder: ExerciseFilterBottomSheetBuilder
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        builder.neighborFriendly = checked
    }

}
