/*
 * Configures the fragment's bottom sheet once, after a layout pass has given its views real
 * heights. It unregisters itself, makes the sheet non-hideable, sets peek height to the space
 * below the header plus spacing, and attaches a state callback.
 */
package com.dradatro.android.results.features.workoutcreator.setup

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dradatro.android.zendesk.R

class BottomSheetLayoutListener(private val fragment: WorkoutCreatorSetupFragment) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing first keeps this one-shot; otherwise every relayout would add another
        // BottomSheetStateCallback.
        v.removeOnLayoutChangeListener(this)
        val bottomSheetBehavior =
            BottomSheetBehavior.from<View>(fragment.binding.wrapper)
        bottomSheetBehavior.isHideable = false
        bottomSheetBehavior.isFitToContents = false
        // For example, a 2000px root with the header ending at 400px gives 1600px.
        val availableHeight = fragment.binding.root.height - fragment.binding.header.bottom
        bottomSheetBehavior.peekHeight =
            availableHeight + fragment.resources.getDimensionPixelSize(R.dimen.spacing_s)
        // The half-expanded state matches the peek fraction: with 16px spacing, 1616 / 2000 =
        // 0.808.
        bottomSheetBehavior.halfExpandedRatio = bottomSheetBehavior.peekHeight.toFloat() / fragment.binding.root.height
        // When fully expanded, the sheet stops one action-bar height below the header's top.
        bottomSheetBehavior.expandedOffset = fragment.binding.header.top +
                fragment.resources.getDimensionPixelOffset(
                    com.dradatro.android.results.lite.R.dimen.abc_action_bar_default_height
                )
        bottomSheetBehavior.addBottomSheetCallback(
            BottomSheetStateCallback(fragment)
        )
    }
}
