package com.dradatro.android.challenges.features.detail.view

/**
 * Forwards a campaign click to the view model.
 */
internal class CampaignClickAction(
    private val activity: ChallengeDetailsActivity
) : (Int, String) -> Unit {
    /**
     * Both values are passed through exactly as received, without checks.
     */
    override fun invoke(campaignId: Int, url: String) {
        activity.viewModel.onCampaignClicked(campaignId, url)
    }
}
