/*
 * Handles a participant leaderboard tap by tracking the click, building a participants-type
 * leaderboard model, and emitting it on the effect flow.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

import com.dradatro.android.challenges.config.LeaderboardParams
import com.dradatro.android.events.domain.entities.events.Challenge

private suspend fun ChallengeDetailsViewModel.onLeaderboardClicked(challenge: Challenge) {
    tracker.trackClickParticipantLeaderboard(challenge)
    val effect = ChallengesDetailUiStateBuilder.createLeaderboardUiModel(uiStateBuilder, challenge, LeaderboardParams.LeaderboardType.PARTICIPANTS)
    effectFlow.emit(effect)
}
