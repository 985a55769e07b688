/*
 * Tells the fragment's view model that the add-to-calendar dialog was dismissed.
 */
package com.dradatro.android.adidascommunity.detail.view

internal class SuccessStateDismissAction(
    private val fragment: CommunityEventDetailsFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onAddToCalendarDialogDismissed()
    }
}
