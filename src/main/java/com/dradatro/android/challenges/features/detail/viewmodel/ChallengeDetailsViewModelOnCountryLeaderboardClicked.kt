/*
 * Handles a country leaderboard tap by tracking the click first, then building a country-type
 * leaderboard model and emitting it on the effect flow.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

import com.dradatro.android.challenges.config.LeaderboardParams
import com.dradatro.android.events.domain.entities.events.Challenge

private suspend fun ChallengeDetailsViewModel.onCountryLeaderboardClicked(challenge: Challenge) {
    tracker.trackClickCountryLeaderboard(challenge)
    val effect = ChallengesDetailUiStateBuilder.createLeaderboardUiModel(uiStateBuilder, challenge, LeaderboardParams.LeaderboardType.COUNTRY)
    effectFlow.emit(effect)
}
