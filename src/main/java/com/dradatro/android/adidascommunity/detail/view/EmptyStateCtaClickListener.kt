/*
 * Forwards taps on the empty-state call-to-action button to the fragment's view model as a retry
 * request.
 */
package com.dradatro.android.adidascommunity.detail.view

import com.dradatro.android.ui.components.emptystate.RtEmptyStateView

internal class EmptyStateCtaClickListener(
    private val fragment: CommunityEventDetailsFragment,
) : RtEmptyStateView.OnCtaButtonClickListener {
    override fun onCtaButtonClicked() {
        fragment.viewModel.onRetryClicked()
    }
}
