/*
 * Emits a participants UI model for the challenge on the action flow. Completion participants are
 * fetched only for an ended group competition that has a nonzero goal and no comparison user.
 * Every other case, and any fetch failure, emits the same empty model instead.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

import com.dradatro.android.events.features.ui.formatter.EventsFormatter
import com.dradatro.android.events.domain.entities.events.Challenge
import com.dradatro.android.events.domain.entities.events.CompetitionChallenge
import com.dradatro.android.events.domain.entities.user.EventsUserStatus

internal class ChallengeDetailsViewModelLoadParticipantsCompleted11(private val viewModel: ChallengeDetailsViewModel, private val challenge: Challenge) {
    suspend fun run() {
        val builder = viewModel.uiStateBuilder
        // Any single condition here skips the fetch. For example, a CompetitionChallenge with goal
        // 0 emits the empty model even if it has a group and has ended.
        if ((challenge !is CompetitionChallenge
                || !challenge.hasGroup()
                || challenge.goal == 0L
                || challenge.comparisonUser != null
                || !EventsFormatter.hasChallengeEnded(builder.challengeFormatter, challenge.localizedStartTime))
        ) {
            viewModel.actionFlow.emit(
                builder.buildParticipantsUiModel(isUserAchieved = false, it = null, isCompleted = false)
            )
            return
        }
        try {
            val participantsCompleted = viewModel.fetchCompletionParticipantsUseCase.fetchCompletionParticipants(challenge)
            viewModel.actionFlow.emit(
                builder.buildParticipantsUiModel(true, participantsCompleted, challenge.userStatus?.status == EventsUserStatus.COMPLETED)
            )
        } catch (e: Exception) {
            viewModel.actionFlow.emit(
                builder.buildParticipantsUiModel(isUserAchieved = false, it = null, isCompleted = false)
            )
        }
    }
}
