/*
 * When the positive button of the add-to-calendar pop-up is pressed, records a tracking event with
 * the current event's ID. It does nothing when the view model has no success state.
 */
package com.dradatro.android.adidascommunity.detail.view

import com.dradatro.android.adidascommunity.util.AdidasRunnersTracker

internal class SuccessStateCalendarConfirmAction(
    private val fragment: CommunityEventDetailsFragment,
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.getSuccessState()?.let {
            viewModel.tracker.trackAddToCalendarEvent(
                AdidasRunnersTracker.AddToCalendarEventAction.CLICK_ON_POP_UP_POSITIVE_BUTTON,
                it.event.id
            )
        }
    }
}
