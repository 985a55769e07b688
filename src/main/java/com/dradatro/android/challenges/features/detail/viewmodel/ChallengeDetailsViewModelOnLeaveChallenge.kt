/*
 * Leaves a challenge by showing loading, tracking, calling the leave use case, then hiding loading
 * and publishing the returned challenge's UI model.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

import androidx.lifecycle.viewModelScope
import com.dradatro.android.events.domain.entities.events.Challenge
import kotlinx.coroutines.launch

private suspend fun ChallengeDetailsViewModel.onLeaveChallenge(challenge: Challenge) {
    try {
        challengesUiFlow.emit(buildLoadingState(true).uiModel)
        tracker.trackClickLeaveChallenge(challenge)
        val leavedChallenge = leaveEventUseCase.invoke(challenge) as Challenge
        challengesUiFlow.emit(buildLoadingState(false).uiModel)
        notifyUiModel(ChallengeUiModel(leavedChallenge, uiStateBuilder.buildChallengesUiModel(leavedChallenge, false)))
        extras.challenge?.let {
            // Rank cleanup runs in its own coroutine, so loadParticipantsCompleted does not wait
            // for it.
            viewModelScope.launch { cleanRank(it) }
        }
        loadParticipantsCompleted()
    } catch (error: Exception) {
        challengesUiFlow.emit(buildLoadingState(false).uiModel)
        challengesUiFlow.emit(joinErrorState(error).uiModel)
    }
}
