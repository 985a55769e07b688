/*
 * Holds campaign attributes from the events API and maps them to the CampaignRemote domain type.
 */
package com.dradatro.android.network.events.data.campaign

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.events.domain.campaign.CampaignRemote

data class EventCampaignAttributes(
    val title: String,
    val description: String,
    val url: String?,
    val ctaText: String?,
    val buttonLabel: String? = null,
    val website: String? = null
) : Attributes() {

    /**
     * buttonLabel and website take precedence over ctaText and url. For example, a null
     * buttonLabel with ctaText "Join" gives "Join", and all null gives "". The id is passed
     * through as the image URL.
     */
    fun toDomain(id: String?) =
        CampaignRemote(
            title = title,
            description = description,
            buttonLabel = buttonLabel ?: ctaText ?: "",
            website = website ?: url ?: "",
            campaignImageUrl = id
        )

}
