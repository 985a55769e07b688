/*
 * Handles a campaign card tap by tracking the click with challenge id and card index, then
 * emitting a campaign effect.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

import com.dradatro.android.events.domain.entities.events.Challenge

private suspend fun ChallengeDetailsViewModel.onCampaignClicked(
    challenge: Challenge,
    index: Int,
    campaignName: String
) {
    tracker.trackClickOnCampaignCard(challenge.id, index)
    effectFlow.emit(CampaignUiModel(campaignName))
}
