/*
 * Forwards a country leaderboard click from the details screen to the activity's view model.
 */
package com.dradatro.android.challenges.features.detail.view

internal class CountryLeaderboardClickAction(
    private val activity: ChallengeDetailsActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onCountryLeaderboardClicked()
    }
}
