/*
 * Forwards the leave-event menu option to the fragment's view model when invoked.
 */
package com.dradatro.android.adidascommunity.detail.view

internal class LeaveEventOptionAction(
    private val fragment: CommunityEventDetailsFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onLeaveEventOptionClicked()
    }
}
