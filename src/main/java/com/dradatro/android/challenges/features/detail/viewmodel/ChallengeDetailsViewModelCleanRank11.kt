/*
 * Resets the shown user rank by emitting a rank UI model for the given challenge with "-" in place
 * of a rank.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

import com.dradatro.android.events.domain.entities.events.Challenge

internal class ChallengeDetailsViewModelCleanRank11(private val viewModel: ChallengeDetailsViewModel, private val challenge: Challenge) {
    suspend fun run() {
        viewModel.stateFlow.emit(
            viewModel.uiStateBuilder.buildUserRankUiModel(
                challenge,
                "-"
            )
        )
    }
}
