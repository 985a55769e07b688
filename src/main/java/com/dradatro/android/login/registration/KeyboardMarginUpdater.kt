package com.dradatro.android.login.registration

import android.graphics.Rect
import android.view.ViewGroup
import com.dradatro.android.login.databinding.FragmentRegistrationBinding

/**
 * Provide pan behavior for activity in registration. Will move scrolling container up.
 *
 *
 * *NOTE:* Handle both open and close scenario;
 */
internal class KeyboardMarginUpdater(private val binding: FragmentRegistrationBinding) : (Boolean) -> Unit {

    /**
     * Called with the keyboard state. When it is open, the scroll view gets a bottom margin that
     * lifts it above the keyboard. When it is closed, that margin is cleared.
     */
    override fun invoke(isOpen: Boolean) {
        if (isOpen) {

            // Determine the visible area of the window:
            val activityRootRect = Rect()
            // The visible frame shrinks while the keyboard is shown, so its bottom marks the
            // keyboard's top edge.
            binding.scrollView.getWindowVisibleDisplayFrame(activityRootRect)

            // Compute how much margin should apply to scroll view:
            // If no margins, use 0.
            val bottomMargin =
                when (binding.scrollView.layoutParams) {
                    is ViewGroup.MarginLayoutParams -> (binding.scrollView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
                    else -> 0
                }
            // Overlap of scroll view and keyboard, e.g. bottom 1800 + margin 0 - visible 1100 =
            // 700. Adding the applied margin back keeps repeat calls at 700.
            val margin = binding.scrollView.bottom + bottomMargin - activityRootRect.bottom

            // Only update the margin when it changed
            val compareMargin =
                when (binding.scrollView.layoutParams) {
                    is ViewGroup.MarginLayoutParams -> (binding.scrollView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
                    else -> 0
                }

            // APPLY
            if (compareMargin != margin) {
                // Reassigning layoutParams triggers a new layout, so equal values are skipped.
                with(binding.scrollView) {
                    // Requires MarginLayoutParams at this point.
                    val lp = layoutParams as ViewGroup.MarginLayoutParams
                    lp.bottomMargin = margin
                    layoutParams = lp
                }
            }
        } else {
            // Reset the margin:

            // Only if a margin was applied
            val previousMargin =
                when (binding.scrollView.layoutParams) {
                    is ViewGroup.MarginLayoutParams -> (binding.scrollView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
                    else -> 0
                }

            // Zero means no offset is applied, so there is nothing to reset.
            if (previousMargin != 0) {
                with(binding.scrollView) {
                    val lp = layoutParams as ViewGroup.MarginLayoutParams
                    lp.bottomMargin = 0
                    layoutParams = lp
                }
            }
        }
    }
}
