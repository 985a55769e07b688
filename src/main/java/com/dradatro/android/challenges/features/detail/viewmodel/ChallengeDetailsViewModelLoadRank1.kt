/*
 * Loads the current user's rank for the challenge in the extras and emits rank UI models on the
 * state flow. Challenges that do not qualify only get the "-" rank.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

import com.dradatro.android.challenges.config.LeaderboardParams
import com.dradatro.android.events.domain.entities.events.CompetitionChallenge

internal class ChallengeDetailsViewModelLoadRank1(private val viewModel: ChallengeDetailsViewModel) {
    suspend fun run() {
        // Without a challenge in the extras, nothing is emitted.
        val challenge = viewModel.extras.challenge ?: return
        val builder = viewModel.uiStateBuilder
        val isGroupCompetition = challenge.hasGroup() && challenge is CompetitionChallenge
        // A null progress counts as not equal to 0. So goal 0 with null progress gives true, while
        // goal 5 gives false and leaves the "-" rank.
        val goalNotCompleted = challenge.goal <= 0 && challenge.userStatus?.progress != 0L
        if (!isGroupCompetition || !goalNotCompleted) {
            viewModel.stateFlow.emit(builder.buildUserRankUiModel(challenge, "-"))
            return
        }
        try {
            // Emitting "-" first shows a value while the rank request is in progress.
            viewModel.stateFlow.emit(builder.buildUserRankUiModel(challenge, "-"))
            val params = builder.createLeaderboardParams(challenge, LeaderboardParams.LeaderboardType.PARTICIPANTS, 1L)
            val rank = viewModel.getUserRankUseCase.getUserRank(params)
            viewModel.stateFlow.emit(builder.buildUserRankUiModel(challenge, rank))
        } catch (e: Exception) {
            // The placeholder rank stays when loading the rank fails
        }
    }
}
