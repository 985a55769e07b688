/*
 * Resolves the campaigns related to the first data resource of an event structure and converts
 * each one to an EventCampaign. Each campaign's image URL is looked up among the resources related
 * through campaign_image.
 */
package com.dradatro.android.network.events.data.campaing

import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.events.data.event.EventStructure
import com.dradatro.android.network.events.data.image.ImageAttributes

/**
 * Returns null when the related campaigns cannot be cast to a list.
 */
fun EventStructure.getCampaigns(): List<EventCampaign>? {
    val campaigns = Utils.findRelatedResources(
        "campaigns",
        data.first(),
        this
    ) as? List<Resource<EventCampaignAttributes>> ?: return null
    return campaigns.map { campaign ->
        val campaignImageId = campaign.relationships?.relationship?.get("campaign_image")?.data?.first()?.id
        val campaignImageUrl = campaignImageId?.let {
            getCampaignImage(
                resource = campaign,
                imageId = campaignImageId
            )
        }
        campaign.attributes.toDomain(image = campaignImageUrl)
    }
}

fun EventStructure.getCampaignImage(resource: Resource<EventCampaignAttributes>, imageId: String): String? {
    val covers = (Utils.findRelatedResources("campaign_image", resource, this) as? List<Resource<ImageAttributes>>) ?: return null
    // Returns the url of the first related image whose id matches, or null if none matches.
    return (covers.firstOrNull { it.id == imageId })?.attributes?.url
}
