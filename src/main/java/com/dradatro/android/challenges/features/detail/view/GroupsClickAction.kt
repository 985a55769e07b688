/*
 * Routes a groups click to the view model's community leaderboard handler.
 */
package com.dradatro.android.challenges.features.detail.view

internal class GroupsClickAction(
    private val activity: ChallengeDetailsActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onCommunityLeaderboardClicked()
    }
}
