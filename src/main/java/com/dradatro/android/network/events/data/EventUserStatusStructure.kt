/*
 * Turns a parsed list of user-status resources into EventRemote objects, one for each status. For
 * each status it finds the linked race or challenge event among the included resources and builds
 * the remote from that event's attributes and relationships. It then attaches the status itself as
 * userStatus, keyed by the status resource's id. Badge and banner URLs are resolved here against
 * this structure's included data, not through the shared relationship helpers.
 */
package com.dradatro.android.network.events.data

import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.events.data.event.EventAttributes
import com.dradatro.android.network.events.data.event.EventCommunicationError
import com.dradatro.android.network.events.data.event.EventMeta
import com.dradatro.android.network.events.data.image.ImageAttributes
import com.dradatro.android.network.events.data.relationships.getActivityId
import com.dradatro.android.network.events.data.relationships.getAllowedSportTypes
import com.dradatro.android.network.events.data.relationships.getGroupOwnerId
import com.dradatro.android.network.events.data.relationships.getOwnerId
import com.dradatro.android.network.events.data.relationships.setGoal
import com.dradatro.android.network.events.data.relationships.setMetric
import com.dradatro.android.network.events.data.relationships.setShortDescription
import com.dradatro.android.network.events.data.user.UserStatusAttributes
import com.dradatro.android.network.events.domain.EventRemote

class EventUserStatusStructure : CommunicationStructure<UserStatusAttributes, Attributes, EventMeta, EventCommunicationError>() {

    fun toDomainObject(): List<EventRemote> =
        data.map { resource ->
            // Unknown status types fall back to the race event relationship
            val eventResource = when (resource.type) {
                "race_event_user_status" -> getRaceEvent(resource)
                "challenge_event_user_status" -> getChallengeEvent(resource)
                else -> getRaceEvent(resource)
            }

            // Id, type, images, owners, sport types, goal, metric and description all come from
            // the event rather than the status resource, so the remote describes the event.
            val remote = eventResource.attributes
                .toDomainObject().apply {
                    this.id = eventResource.id
                    this.type = eventResource.type
                    this.badgeUrl = getBadgeImageUrl(eventResource)
                    this.bannerUrl = getBannerImageUrl(eventResource)
                    this.ownerGroupId = getGroupOwnerId(eventResource)
                    this.ownerId = getOwnerId(eventResource)
                    // The status attributes and status id come from the outer resource; the
                    // activity id two lines below is also read from that resource.
                    this.userStatus = resource.attributes.toDomainObject(resource.id)
                    this.sportTypes = getAllowedSportTypes(eventResource)
                    this.activityId = getActivityId(resource)
                    setGoal(this, eventResource)
                    setMetric(this, eventResource)
                    setShortDescription(this, eventResource)
                }
            remote
        }

    /**
     * A missing badge relationship or included resource gives an empty string; the banner lookup
     * below works the same way.
     */
    private fun getBadgeImageUrl(resource: Resource<EventAttributes>) =
        (Utils.getIncludedResource(this, "badge", resource) as? Resource<ImageAttributes>)?.attributes?.url ?: ""

    private fun getBannerImageUrl(resource: Resource<EventAttributes>) =
        (Utils.getIncludedResource(this, "banner", resource) as? Resource<ImageAttributes>)?.attributes?.url ?: ""

    /**
     * This is a plain cast, not a safe one, so unlike the image lookups there is no empty
     * fallback: each status of this type needs its event included.
     */
    private fun getChallengeEvent(resource: Resource<UserStatusAttributes>) =
        Utils.getIncludedResource(this, "challenge_event", resource) as Resource<EventAttributes>

    private fun getRaceEvent(resource: Resource<UserStatusAttributes>) =
        Utils.getIncludedResource(this, "race_event", resource) as Resource<EventAttributes>
}
