/*
 * Handles a get-started tap by tracking it and emitting an effect that carries the challenge's
 * sport types.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

import com.dradatro.android.events.domain.entities.events.Challenge

private suspend fun ChallengeDetailsViewModel.onGetStartedClicked(challenge: Challenge) {
    tracker.trackClickGetStarted(challenge)
    effectFlow.emit(GetStartedUiModel(challenge.sportTypes))
}
