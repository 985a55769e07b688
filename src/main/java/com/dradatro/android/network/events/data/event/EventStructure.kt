package com.dradatro.android.network.events.data.event

import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.events.data.image.ImageAttributes
import com.dradatro.android.network.events.data.image.UserAttributes
import com.dradatro.android.network.events.data.marketing.MarketingConsentAttributes
import com.dradatro.android.network.events.data.user.UserStatusAttributes
import com.dradatro.android.network.events.data.campaign.getCampaigns
import com.dradatro.android.network.events.data.group.EventGroupMeta
import com.dradatro.android.network.events.data.group.GroupMemberAttributes
import com.dradatro.android.network.events.data.marketing.toDomainObject
import com.dradatro.android.network.events.data.user.UserStatus
import com.dradatro.android.network.events.data.user.toDomainObject
import com.dradatro.android.network.events.domain.CollaborationChallengeDomain
import com.dradatro.android.network.events.domain.CompetitionChallengeDomain
import com.dradatro.android.network.events.domain.EventDomain
import com.dradatro.android.network.events.domain.RaceEventDomain
import com.dradatro.android.network.events.domain.StreakChallengeDomain

class EventStructure : CommunicationStructure<EventAttributes, Attributes, Meta, EventCommunicationError>() {

    /**
     * Matches a status by its own resource id among the event's user_statuses relations; the cast
     * only checks for a List, so element types are not checked at runtime.
     */
    fun findUserStatus(id: String?, event: Resource<EventAttributes>): UserStatusAttributes? =
        (Utils.findRelatedResourcesOrEmpty("user_statuses", event, this) as? List<Resource<UserStatusAttributes>?>)?.find { it?.id == id }?.attributes

    /**
     * Compares each status's first "user" relationship id, as a string, with userId; a status
     * without a user entry yields the string "null", and one without relationships never matches.
     */
    fun findUserStatusIdByUserId(userId: String?, event: Resource<EventAttributes>): String? =
        (Utils.findRelatedResourcesOrEmpty("user_statuses", event, this) as? List<Resource<UserStatusAttributes>>)?.find {
            it.relationships?.let { relationships ->
                relationships.relationship?.get("user")?.data?.firstOrNull()?.id.toString() == userId
            } ?: false
        }?.id

    fun getBadgeImageUrl(event: Resource<EventAttributes>): Resource<ImageAttributes>? =
        Utils.findIncludedResource("badge", event, this) as? Resource<ImageAttributes>

    fun getBannerImageUrl(event: Resource<EventAttributes>): Resource<ImageAttributes>? =
        Utils.findIncludedResource("banner", event, this) as? Resource<ImageAttributes>

    /**
     * Reads from the first resource in data, not from any given event.
     */
    fun getCampaignImageUrl(): ImageAttributes? =
        (Utils.findIncludedResource("campaign_image", data.firstOrNull(), this) as? Resource<ImageAttributes>)?.attributes

    /**
     * Returns null when the first resource, its relationships or an owner entry is missing.
     */
    fun getGroupOwnerId(): String? = data.firstOrNull()?.relationships?.let {
        it.relationship?.get("owner")?.data?.firstOrNull()?.id
    }

    fun getMarketingConsent(): Resource<MarketingConsentAttributes>? =
        Utils.findIncludedResource("marketing_consent", data.firstOrNull(), this) as? Resource<MarketingConsentAttributes>

    fun getMarketingImageUrl(): ImageAttributes? =
            (Utils.findIncludedResource("marketing_consent_image", data.firstOrNull(), this) as? Resource<ImageAttributes>)?.attributes

    /**
     * Each relationship id is parsed with toInt(), so ids "1" and "3" give [1, 3] and a
     * non-numeric id throws NumberFormatException; a missing relationship gives an empty list.
     */
    fun getSportTypes(): List<Int> =
        data.firstOrNull()?.relationships?.relationship?.get("allowed_run_session_sport_types")?.data?.map {
            it.id.toInt()
        } ?: emptyList()

    /**
     * type is the relationship name, for example "user" or "comparison_user" as passed by
     * getUserStatus.
     */
    fun getUserDataByType(type: String?, event: Resource<EventAttributes>): UserAttributes? =
        (Utils.findIncludedResource(type, event, this) as? Resource<UserAttributes>)?.attributes
}

/**
 * Finds the status id for userId, then that status's attributes, and adds the first name and
 * avatar of the user under relationshipName.
 */
fun EventStructure.getUserStatus(userId: String, eventResource: Resource<EventAttributes>, relationshipName: String) : UserStatus? {
    val userData = getUserDataByType(relationshipName, eventResource)
    val userStatusId = findUserStatusIdByUserId(userId, eventResource)
    // Returns null when either lookup fails; a missing user resource still yields a status, only
    // with a null name and avatar.
    if (userStatusId != null) {
        val userStatusAttrs = findUserStatus(userStatusId, eventResource)
        if (userStatusAttrs != null) {
            return userStatusAttrs.toDomainObject(userStatusId, userData?.firstName, userData?.avatarUrl)
        }
    }

    return null
}

/**
 * Takes the id of the first comparison_user entry, or null when the relationship or its data is
 * absent.
 */
fun getComparisonUserId(eventResource: Resource<EventAttributes>): String? {
    return  (eventResource.relationships?.relationship?.get("comparison_user"))
            ?.data?.firstOrNull()?.id
}


/**
 * Returns null when the event has no participants_group relation or it is not a Resource.
 */
fun EventStructure.createEventGroupFromResource(eventResource: Resource<EventAttributes>) : EventGroup? {
    return (Utils.getRelatedObject("participants_group", eventResource, this) as? Resource<EventGroupAttributes>)?.let { eventGroupResource ->
        val group = Group(
                id = eventGroupResource.id,
                name = eventGroupResource.attributes.name ?: "",
                slug = eventGroupResource.attributes.slug ?: "",
                type = GroupType.valueOf(eventGroupResource.type.uppercase()),
                memberCount = eventGroupResource.attributes.memberCount?.toInt() ?: 0,
                description = eventGroupResource.attributes.descriptionShort,
                externalLearnMoreUrl = eventGroupResource.attributes.externalLinks?.get("facebook"),
                externalMoreLearnMoreUrl = eventGroupResource.attributes.externalLinks?.get("see_more"),
                externalPrivacyPolicyUrl = eventGroupResource.attributes.externalLinks?.get("privacy_policy"),
                locationName = eventGroupResource.attributes.location?.name,
                locationDescription = eventGroupResource.attributes.location?.description,
                latitude = eventGroupResource.attributes.location?.latitude,
                longitude = eventGroupResource.attributes.location?.longitude
        )

        // The invitation is set only when a current invitation is related.
        Utils.getRelatedObject("current_group_invitation", eventGroupResource, this)?.let {
            group.invitation = it.readOutInvitationFromResource(this)
        }

        // The offered "create" and "destroy" links tell whether the user may join or leave the group
        eventGroupResource.relationships.relationship["group_members"]?.links?.links?.let {
            // When the group_members links are absent, isUserMember and canUserLeave keep whatever
            // values Group gave them.
            group.isUserMember = !it.containsKey("create")
            group.canUserLeave = it.containsKey("destroy")
        }

        // Only the first current-member resource is checked, and admin is only ever set to true,
        // never reset to false.
        val groupMember = (Utils.getRelatedObjects("group_current_group_member", eventGroupResource, this)?.firstOrNull() as? Resource<GroupMemberAttributes>)
        if (groupMember?.attributes?.roles?.contains("admin") == true) {
            group.userAdmin = true
        }

        // isParticipating copies the isUserMember value worked out above.
        EventGroup(
                group,
                group.id,
                group.name,
                group.currentUserMemberId,
                eventGroupResource.attributes.externalMemberCount,
                eventGroupResource.attributes.memberCount ?: 0L,
                group.isUserMember,
                (eventGroupResource.relationships.relationship["group_members"]?.meta as? EventGroupMeta)?.restrictions?.map { restriction ->
                    when (restriction) {
                        "MAX_LEVEL_EXCEEDED" -> EventGroup.Restriction.MAX_LEVEL_EXCEEDED
                        "JOIN_TIME_OVER" -> EventGroup.Restriction.JOIN_TIME_OVER
                        "EVENT_ALREADY_LINKED_TO_SAMPLE" -> EventGroup.Restriction.EVENT_ALREADY_LINKED_TO_SAMPLE
                        "WRONG_GENDER" -> EventGroup.Restriction.WRONG_GENDER
                        "INVALID_REGION" -> EventGroup.Restriction.INVALID_REGION
                        "OVERLAPPING_EVENT" -> EventGroup.Restriction.OVERLAPPING_EVENT
                        "LEAVE_TIME_OVER" -> EventGroup.Restriction.LEAVE_TIME_OVER
                        "MAX_MEMBERS_COUNT_REACHED" -> EventGroup.Restriction.MAX_MEMBERS_COUNT_REACHED
                        "INVALID_AGE" -> EventGroup.Restriction.INVALID_AGE
                        "MIN_LEVEL_NOT_REACHED" -> EventGroup.Restriction.MIN_LEVEL_NOT_REACHED
                        "GROUP_MEMBERSHIP_MISSING" -> EventGroup.Restriction.GROUP_MEMBERSHIP_MISSING
                        else -> EventGroup.Restriction.UNSUPPORTED_RESTRICTION
                    }
                }?.let { ArrayList(it) }
        )

    }
}

/**
 * The hard cast throws if inviting_user is missing or not a Resource; missing names and avatar
 * become empty strings, and the invitation starts neither accepted nor declined.
 */
fun Resource<*>.readOutInvitationFromResource(communicationStructure: CommunicationStructure<*, *, *, *>) : GroupInvitation {
    val invitingUser = (Utils.getRelatedObject("inviting_user", this, communicationStructure) as Resource<UserAttributes>)
    return GroupInvitation(
            id = this.id,
            userId = invitingUser.id,
            userFirstName = invitingUser.attributes.firstName ?: "",
            userLastName = invitingUser.attributes.lastName ?: "",
            userAvatarUrl = invitingUser.attributes.avatarUrl ?: "",
            accepted = false,
            declined = false,
    )
}

/**
 * Maps each event resource in data to a domain object, in order.
 */
fun EventStructure.toDomainObject(userId: String) : List<EventDomain> {
    return this.data.map { eventResource ->
        eventResource.attributes.toDomainObject().also { event -> 
            event.id = eventResource.id
            event.bannerUrl = getBannerImageUrl(eventResource)?.attributes?.url
            // groupOwnerId, marketingConsent, campaignImageUrl, marketingImageUrl and sportTypes
            // all read the first data resource, so every event in the list receives the same
            // values.
            event.ownerGroupId = groupOwnerId
            event.badgeUrl = getBadgeImageUrl(eventResource)?.attributes?.url

            event.participantsGroup = createEventGroupFromResource(eventResource)
            event.userStatus = getUserStatus(userId, eventResource, "user")

            event.marketingConsent = marketingConsent?.toDomainObject(marketingImageUrl?.url)
            event.campaignImageUrl = campaignImageUrl?.url
            event.countryLeaderboardLink = eventResource.links?.links?.get("country_leaderboard")?.url
            event.sportTypes = this.sportTypes
            event.checkinLink = eventResource.links?.links?.get("checkin")?.url
            // The check-in restrictions come from the response-level meta and are shared by all
            // events; they are null unless meta is an EventMeta.
            event.checkinRestrictions = (this.meta as? EventMeta)?.checkinRestrictions
            event.ownerId = eventResource.relationships.relationship["owner"]?.data?.firstOrNull()?.id
            event.comparisonUserId = getComparisonUserId(eventResource)
            // The comparison status is looked up only when a comparison user id exists.
            event.comparisonUser = event.comparisonUserId?.let {
                getUserStatus(it, eventResource, "comparison_user")
            }

            (eventResource.attributes as? EventAttributes)?.let {
                (it as? RaceEventAttributes)?.let {
                    (event as RaceEventDomain).apply {
                        // Campaigns are read from the whole structure rather than from this event
                        // resource.
                        campaigns = getCampaigns(this@toDomainObject)
                    }
                } ?: (it as? CollaborationChallengeAttributes)?.let {
                    (event as CollaborationChallengeDomain).apply {
                        campaigns = getCampaigns(this@toDomainObject)
                    }
                } ?: (it as? CompetitionChallengeAttributes)?.let {
                    (event as CompetitionChallengeDomain).apply {
                        campaigns = getCampaigns(this@toDomainObject)
                    }
                } ?: (it as? StreakChallengeAttributes)?.let {
                    (event as StreakChallengeDomain).apply {
                        campaigns = getCampaigns(this@toDomainObject)
                    }
                }
            }
        }
    }
}
