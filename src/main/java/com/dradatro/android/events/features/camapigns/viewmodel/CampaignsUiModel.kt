/*
 * Pairs a flag for showing campaigns with the campaign items to show.
 */
package com.dradatro.android.events.features.camapigns.viewmodel

data class CampaignsUiModel(
    val showCampaign: Boolean,
    val campaigns: List<CampaignItem>
)
