/*
 * Emits a challenge state's UI model to the UI flow, but only when its challenge has a non-null
 * marketing consent.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

import com.dradatro.android.events.domain.entities.events.Challenge

private suspend fun ChallengeDetailsViewModel.notifyWithMarketing(state: ChallengeUiModel) {

    val challengeDetail = state.challenge as Challenge

    if(challengeDetail.marketingConsent != null) {
        challengesUiFlow.emit(state.uiModel)
        return
    }
}
