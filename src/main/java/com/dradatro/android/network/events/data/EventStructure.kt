/*
 * Turns a parsed events response into EventRemote domain objects, one for each resource in data
 * and in the same order. Each resource's attributes give the base object. Imported relationship
 * helpers and two private link lookups then fill in images, owner group, sport types, campaigns,
 * goal, metric and descriptions from that same resource. The user's own status is added only when
 * a user id is passed in.
 */
package com.dradatro.android.network.events.data

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.events.data.event.EventAttributes
import com.dradatro.android.network.events.data.event.EventCommunicationError
import com.dradatro.android.network.events.data.event.EventMeta
import com.dradatro.android.network.events.data.marketing.toDomainObject
import com.dradatro.android.network.events.data.relationships.createEventGroupFromResource
import com.dradatro.android.network.events.data.relationships.getAllowedSportTypes
import com.dradatro.android.network.events.data.relationships.getBadgeImageUrl
import com.dradatro.android.network.events.data.relationships.getBannerImageUrl
import com.dradatro.android.network.events.data.relationships.getCampaigns
import com.dradatro.android.network.events.data.relationships.getComparisonUser
import com.dradatro.android.network.events.data.relationships.getGroupOwnerId
import com.dradatro.android.network.events.data.relationships.getMarketingConsent
import com.dradatro.android.network.events.data.relationships.getMarketingConsentImageUrl
import com.dradatro.android.network.events.data.relationships.getActivityId
import com.dradatro.android.network.events.data.relationships.getOwnUserStatus
import com.dradatro.android.network.events.data.relationships.getOwnerId
import com.dradatro.android.network.events.data.relationships.setGoal
import com.dradatro.android.network.events.data.relationships.setMetric
import com.dradatro.android.network.events.data.relationships.setShortDescription
import com.dradatro.android.network.events.domain.EventRemote

class EventStructure : CommunicationStructure<EventAttributes, Attributes, EventMeta, EventCommunicationError>() {

    /**
     * Pass null for userId to skip the per-user status lookup; an empty data list gives an empty
     * result.
     */
    fun toDomainObject(userId: String?): List<EventRemote> =
        data.map { resource ->
            val remote = resource.attributes.toDomainObject().apply {
                this.id = resource.id
                this.type = resource.type
                this.bannerUrl = getBannerImageUrl(resource)
                this.ownerGroupId = getGroupOwnerId(resource)
                this.badgeUrl = getBadgeImageUrl(resource)
                this.eventGroup = createEventGroupFromResource(resource)
                // With userId "u1", the status is looked up for that user on this resource; with
                // null the field stays null.
                this.userStatus = userId?.let { getOwnUserStatus(it, resource) }
                // Consent is mapped, with its image URL, only when the resource has a consent
                // relationship; otherwise the field is set to null.
                this.marketingConsent = (getMarketingConsent(resource)?.toDomainObject(getMarketingConsentImageUrl(resource)))
                this.countryLeaderboardLink = getCountryLeaderboard(resource)
                this.sportTypes = getAllowedSportTypes(resource)
                this.checkInLink = getCheckInUrl(resource)
                // Meta that is missing, or is not an EventMeta, gives an empty restriction list
                // rather than null.
                this.checkinRestrictions = (resource.meta as? EventMeta)?.checkinRestrictions ?: emptyList()
                this.ownerId = getOwnerId(resource)
                this.comparisonUser = getComparisonUser(resource)
                this.activityId = getActivityId(resource)
                // These four helpers write straight into the remote being built instead of
                // returning a value, so they are called inside apply after the plain fields are
                // set.
                getCampaigns(this, resource)
                setGoal(this, resource)
                setMetric(this, resource)
                setShortDescription(this, resource)
            }
            remote
        }

    /**
     * A missing links block or a missing "checkin" key gives an empty string, never null; the
     * leaderboard link below follows the same rule.
     */
    private fun getCheckInUrl(resource: Resource<EventAttributes>) =
        resource.links?.links?.get("checkin")?.url ?: ""

    private fun getCountryLeaderboard(resource: Resource<EventAttributes>) =
        resource.links?.links?.get("country_leaderboard")?.url ?: ""
}
