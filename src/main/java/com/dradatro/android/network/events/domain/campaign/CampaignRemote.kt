/*
 * Carries four required strings plus an image URL that defaults to null.
 */
package com.dradatro.android.network.events.domain.campaign

data class CampaignRemote (
    val title: String,
    val description: String,
    val buttonLabel: String,
    val website: String,
    val campaignImageUrl: String? = null
)
