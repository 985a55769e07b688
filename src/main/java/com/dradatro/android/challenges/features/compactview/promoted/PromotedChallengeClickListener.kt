/*
 * Turns a click into an action on a PromotedChallengeView: when action is 0 it opens the challenge
 * after a click delay, and otherwise it dismisses the challenge.
 */
package com.dradatro.android.challenges.features.compactview.promoted

import android.view.View
import com.dradatro.android.events.features.ui.extensions.runWithClickDelay

internal class PromotedChallengeClickListener(
    private val view: PromotedChallengeView,
    private val action: Int
) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // 0 opens the challenge (debounced), any other value dismisses it
        when (action) {
            0 -> view.runWithClickDelay {
                // The onClick parameter named view shadows the field, so this.view is the
                // PromotedChallengeView while runWithClickDelay runs on the clicked View.
                PromotedChallengeView.defaultOnClickListener(this.view)
            }
            else -> PromotedChallengeView.defaultOnDismissListener(this.view)
        }
    }
}
