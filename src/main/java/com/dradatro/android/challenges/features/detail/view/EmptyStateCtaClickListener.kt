/*
 * Retry handler for the empty-state button: it asks the view model to reload the challenge and
 * then its participants, in that order.
 */
package com.dradatro.android.challenges.features.detail.view

import com.dradatro.android.ui.components.emptystate.RtEmptyStateView

internal class EmptyStateCtaClickListener(
    private val activity: ChallengeDetailsActivity
) : RtEmptyStateView.OnCtaButtonClickListener {
    override fun onCtaButtonClicked() {
        activity.viewModel.apply {
            loadChallenge()
            loadParticipantsCompleted()
        }
    }
}
