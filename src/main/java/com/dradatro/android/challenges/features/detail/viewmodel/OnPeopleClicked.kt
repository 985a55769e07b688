/*
 * Handles a tap on the people action by emitting an InvitePeopleUiModel for the challenge on
 * effectFlow.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

import com.dradatro.android.events.domain.entities.events.Challenge

internal suspend fun ChallengeDetailsViewModel.onPeopleClicked(challenge: Challenge) {
    effectFlow.emit(InvitePeopleUiModel(challenge))
}
