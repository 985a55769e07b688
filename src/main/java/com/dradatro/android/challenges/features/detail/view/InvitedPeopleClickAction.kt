/*
 * Forwards an invite-people click from the details screen to the activity's view model.
 */
package com.dradatro.android.challenges.features.detail.view

internal class InvitedPeopleClickAction(
    private val activity: ChallengeDetailsActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onInvitePeopleClicked()
    }
}
