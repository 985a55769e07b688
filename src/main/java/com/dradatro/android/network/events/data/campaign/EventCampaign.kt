/*
 * Carries optional campaign text, button label and website; campaignImageUrl defaults to null and
 * can be omitted.
 */
package com.dradatro.android.network.events.data.campaign

data class EventCampaign(
    val title: String?,
    val description: String?,
    val buttonLabel: String?,
    val website: String?,
    val campaignImageUrl: String? = null
)
