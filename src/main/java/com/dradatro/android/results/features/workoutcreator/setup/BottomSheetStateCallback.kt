/*
 * Sets the action bar title to the fragment's duration label while the sheet is fully expanded,
 * and clears it in every other state.
 */
package com.dradatro.android.results.features.workoutcreator.setup

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetStateCallback(private val fragment: WorkoutCreatorSetupFragment) :
    BottomSheetBehavior.BottomSheetCallback() {

    /**
     * Dragging or settling also counts as a state change, so the title clears.
     */
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        val title = if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            fragment.durationLabel
        } else {
            ""
        }
        (fragment.activity as AppCompatActivity).supportActionBar?.title = title
    }

    /**
     * Slide progress is ignored.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
}
