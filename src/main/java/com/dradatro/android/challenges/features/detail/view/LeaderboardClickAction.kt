/*
 * Forwards a leaderboard click from the details screen to the activity's view model.
 */
package com.dradatro.android.challenges.features.detail.view

internal class LeaderboardClickAction(
    private val activity: ChallengeDetailsActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onLeaderboardClicked()
    }
}
