/*
 * Handles a community leaderboard tap by building a groups-type leaderboard model and emitting it
 * on the effect flow.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

import com.dradatro.android.challenges.config.LeaderboardParams
import com.dradatro.android.events.domain.entities.events.Challenge

private suspend fun ChallengeDetailsViewModel.onCommunityLeaderboardClicked(challenge: Challenge) {
    // Unlike the country and participant handlers, this one tracks no click.
    val effect = ChallengesDetailUiStateBuilder.createLeaderboardUiModel(uiStateBuilder, challenge, LeaderboardParams.LeaderboardType.GROUPS)
    effectFlow.emit(effect)
}
