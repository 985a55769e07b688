package com.dradatro.android.challenges.features.detail.view.features

/**
 * The click actions of the three leaderboard rows of [ChallengeLeaderboardsView] (chosen by
 * [ChallengeLeaderboardsClickListener]); each runs the handler that the view holds at click time.
 */
internal class ChallengeLeaderboardsClick1_1_1(private val view: ChallengeLeaderboardsView) : () -> Unit {
    override fun invoke() = view.leaderboardClick()
}

internal class ChallengeLeaderboardsClick1_2_1(private val view: ChallengeLeaderboardsView) : () -> Unit {
    override fun invoke() = view.countryLeaderboardClick()
}

internal class ChallengeLeaderboardsClick1_3_1(private val view: ChallengeLeaderboardsView) : () -> Unit {
    override fun invoke() = view.communityLeaderboardClick()
}
