/*
 * Disposes the builder's shared disposables when the sheet runs this action, and anything added to
 * that composite afterwards is disposed at once.
 */
package com.dradatro.android.results.features.exercisev2.list

import com.dradatro.android.ui.components.bottomsheet.RtBottomSheet

internal class ExerciseFilterDisposeAction(private val builder: ExerciseFilterBottomSheetBuilder) :
    (RtBottomSheet) -> Unit {
    override fun invoke(bottomSheet: RtBottomSheet) {
        builder.disposables.dispose()
    }
}
