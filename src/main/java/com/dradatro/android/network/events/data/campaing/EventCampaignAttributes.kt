/*
 * Campaign attributes as read from the network resource, converted into the EventCampaign domain
 * model.
 */
package com.dradatro.android.network.events.data.campaing

import com.dradatro.android.network.base.data.Attributes

data class EventCampaignAttributes(
    val title: String?,
    val description: String?,
    val url: String?,
    val ctaText: String?,
    val buttonLabel: String? = null,
    val website: String? = null
): Attributes() {
    /**
     * Prefers website and buttonLabel, then falls back to url and ctaText, then to an empty
     * string. For example, a null website with a url set yields that url.
     */
    fun toDomain(image: String?) = EventCampaign(
        title = title,
        description = description,
        website = website ?: url ?: "",
        buttonLabel = buttonLabel ?: ctaText ?: "",
        campaignImageUrl = image
    )
}
