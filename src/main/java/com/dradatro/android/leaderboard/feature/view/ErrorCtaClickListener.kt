/*
 * Adapts a lambda to the empty-state CTA callback, running it on each click.
 */
package com.dradatro.android.leaderboard.feature.view

import com.dradatro.android.ui.components.emptystate.RtEmptyStateView

class ErrorCtaClickListener(val onClickAction: () -> Unit) :
    RtEmptyStateView.OnCtaButtonClickListener {
    override fun onCtaButtonClicked() {
        onClickAction.invoke()
    }
}
