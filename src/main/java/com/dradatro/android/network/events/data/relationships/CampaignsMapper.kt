/*
 * Builds CampaignRemote objects from the campaigns included in an EventStructure and attaches them
 * to an event. getCampaigns() reads the campaigns related to the first data resource and resolves
 * each one's image URL through getCampaignImage, using the campaign's first campaign_image
 * relation. The overload that takes an event stores that list on the event's concrete subtype,
 * which it picks from the attribute type.
 */
package com.dradatro.android.network.events.data.relationships

import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.events.data.EventStructure
import com.dradatro.android.network.events.data.campaign.EventCampaignAttributes
import com.dradatro.android.network.events.data.event.CollaborationChallengeAttributes
import com.dradatro.android.network.events.data.event.CompetitionChallengeAttributes
import com.dradatro.android.network.events.data.event.EventAttributes
import com.dradatro.android.network.events.data.event.RaceEventAttributes
import com.dradatro.android.network.events.data.event.StreakChallengeAttributes
import com.dradatro.android.network.events.data.image.ImageAttributes
import com.dradatro.android.network.events.domain.CollaborationChallengeRemote
import com.dradatro.android.network.events.domain.CompetitionChallengeRemote
import com.dradatro.android.network.events.domain.EventRemote
import com.dradatro.android.network.events.domain.RaceEventRemote
import com.dradatro.android.network.events.domain.StreakChallengeRemote
import com.dradatro.android.network.events.domain.campaign.CampaignRemote

/**
 * Gathers every included image related to the campaign through "campaign_image" and returns the
 * url of the one whose id equals id. Returns null when there is no such image or it has no url.
 */
fun EventStructure.getCampaignImage(
  campaignResource: Resource<EventCampaignAttributes>,
  id: String
): String? {
  val allCampaignImageIncluded =
    Utils.getIncludedResources<ImageAttributes>(this, "campaign_image", campaignResource)
  val campaignImage = allCampaignImageIncluded?.firstOrNull { it.id == id }
  return campaignImage?.attributes?.url
}

/**
 * Always works from data.first(), so data must hold at least one resource. A null lookup result
 * gives an empty list.
 */
fun EventStructure.getCampaigns(): List<CampaignRemote> {
  return Utils.getIncludedResources<EventCampaignAttributes>(
    this,
    "campaigns",
    data.first()
  )?.map {
    // Takes only the first campaign_image relation. It is null when relationships, the entry or
    // its data are missing, and then the campaign gets a null image URL.
    val id = it.relationships?.relationship?.get("campaign_image")?.data?.first()?.id
    val imageUrl = if (id != null) getCampaignImage(it, id) else null
    it.attributes.toDomain(imageUrl)
  } ?: emptyList()
}

/**
 * eventRemote must be the subtype that matches the attribute class, or the cast throws
 * ClassCastException. Other attribute types leave the event unchanged. eventResource only picks
 * the branch, because the list always comes from data.first().
 */
fun EventStructure.getCampaigns(eventRemote: EventRemote, eventResource: Resource<EventAttributes>) {
  when (eventResource.attributes) {
    is RaceEventAttributes -> (eventRemote as RaceEventRemote).campaigns = getCampaigns()
    is CollaborationChallengeAttributes -> (eventRemote as CollaborationChallengeRemote).campaigns =
      getCampaigns()
    is CompetitionChallengeAttributes -> (eventRemote as CompetitionChallengeRemote).campaigns =
      getCampaigns()
    is StreakChallengeAttributes -> (eventRemote as StreakChallengeRemote).campaigns =
      getCampaigns()
    else -> {}
  }
}
