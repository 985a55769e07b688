/*
 * Forwards a join-challenge click from the details screen to the activity's view model.
 */
package com.dradatro.android.challenges.features.detail.view

internal class JoinChallengeClickAction(
    private val activity: ChallengeDetailsActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onJoinChallenge()
    }
}
