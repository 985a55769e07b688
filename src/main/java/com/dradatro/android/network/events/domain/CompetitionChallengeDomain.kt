/*
 * Models one competition challenge as a domain object. The constructor fixes the event's
 * descriptive, timing, location and rule values. The mutable properties in the body are assigned
 * after construction by whatever code builds the object. equals, hashCode and toString all cover
 * the same values, both constructor and assigned, so two instances match only when every one of
 * them matches. Because the assigned properties feed hashCode, they need to be set before an
 * instance goes into a hash-based set or becomes a map key, or later lookups will miss it.
 */
package com.dradatro.android.network.events.domain

import com.dradatro.android.network.events.data.campaign.EventCampaign
import com.dradatro.android.network.events.data.challenge.info.EventAdditionalInformation
import com.dradatro.android.network.events.data.challenge.promotion.EventPromotion
import com.dradatro.android.network.events.data.event.EventGroup
import com.dradatro.android.network.events.data.location.EventLocation
import com.dradatro.android.network.events.data.marketing.MarketingConsent
import com.dradatro.android.network.events.data.restrictions.EventRestrictions
import com.dradatro.android.network.events.data.user.EventAggregation
import com.dradatro.android.network.events.data.user.UserStatus

/**
 * Values marked override fulfil the ChallengeEventDomain contract. The private ones are reachable
 * here only through equals, hashCode and toString. Start and end times and their timezone offsets
 * are separate Long values compared one by one, so two events whose start times match but whose
 * offsets differ are not equal.
 */
class CompetitionChallengeDomain(override val slug: String?, override val state: String?, override val title: String?, override val description: String?,
    override val startTime: Long, override val startTimeTimezoneOffset: Long, override val endTime: Long,
    override val endTimeTimezoneOffset: Long, override val isLocalTime: Boolean, override val location: EventLocation?,
    override val restrictions: EventRestrictions?, private val allowedSampleTypes: List<String>?,
    private val allowedManualRunSessions: Boolean, private val publicEvent: Boolean, private val sponsor: String?,
    private val promotion: EventPromotion?, private val aggregation: EventAggregation?,
    private val additionalInformation: EventAdditionalInformation?, override val isChangeMaker: Boolean,
    private val communityLeaderboardEnabled: Boolean?, override val isVirtual: Boolean)
        : ChallengeEventDomain() {

    /**
     * Every property from here down is null until assigned after construction, and each still
     * takes part in equals and hashCode. So an instance with id unset is not equal to an otherwise
     * identical one with id set.
     */
    override var id: String? = null
    override var bannerUrl: String? = null
    override var ownerGroupId: String? = null
    override var participantsGroup: EventGroup? = null
    override var userStatus: UserStatus? = null
    override var marketingConsent: MarketingConsent? = null
    override var campaignImageUrl: String? = null
    override var countryLeaderboardLink: String? = null
    override var sportTypes: List<Int>? = null
    override var checkinLink: String? = null
    override var checkinRestrictions: List<String>? = null
    override var ownerId: String? = null
    override var comparisonUserId: String? = null
    override var comparisonUser: UserStatus? = null
    override var badgeUrl: String? = null
    /**
     * Only code in the same module can read or assign campaigns. It is still compared and hashed
     * like the rest, and list equality checks elements in order.
     */
    internal var campaigns: List<EventCampaign>? = null

    /**
     * Compares every constructor value and every assigned property with ==, which is null-safe and
     * uses each type's own equals. The is check also rejects null. Since the class is not open,
     * only another CompetitionChallengeDomain can match. Keep this field list and the one in
     * hashCode the same, because a field that is hashed but not compared would let equal objects
     * get different hash codes.
     */
    override fun equals(other: Any?) =
            other is CompetitionChallengeDomain
                    && slug == other.slug
                    && state == other.state
                    && title == other.title
                    && description == other.description
                    && startTime == other.startTime
                    && startTimeTimezoneOffset == other.startTimeTimezoneOffset
                    && endTime == other.endTime
                    && endTimeTimezoneOffset == other.endTimeTimezoneOffset
                    && isLocalTime == other.isLocalTime
                    && location == other.location
                    && restrictions == other.restrictions
                    && allowedSampleTypes == other.allowedSampleTypes
                    && allowedManualRunSessions == other.allowedManualRunSessions
                    && publicEvent == other.publicEvent
                    && sponsor == other.sponsor
                    && promotion == other.promotion
                    && aggregation == other.aggregation
                    && additionalInformation == other.additionalInformation
                    && isChangeMaker == other.isChangeMaker
                    && communityLeaderboardEnabled == other.communityLeaderboardEnabled
                    && isVirtual == other.isVirtual
                    && id == other.id
                    && bannerUrl == other.bannerUrl
                    && ownerGroupId == other.ownerGroupId
                    && participantsGroup == other.participantsGroup
                    && userStatus == other.userStatus
                    && marketingConsent == other.marketingConsent
                    && campaignImageUrl == other.campaignImageUrl
                    && countryLeaderboardLink == other.countryLeaderboardLink
                    && sportTypes == other.sportTypes
                    && checkinLink == other.checkinLink
                    && checkinRestrictions == other.checkinRestrictions
                    && ownerId == other.ownerId
                    && comparisonUserId == other.comparisonUserId
                    && comparisonUser == other.comparisonUser
                    && badgeUrl == other.badgeUrl
                    && campaigns == other.campaigns

    /**
     * Folds the same values that equals compares, in the same order, using the multiply-by-31
     * pattern. Int arithmetic wraps on overflow without error. Nulls and false add 0 and true adds
     * 1, so an instance whose nullable values are all null, numbers all zero and flags all false
     * hashes to 0.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (slug?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        // Long.hashCode xors the high and low 32 bits. For example, startTime 5_000_000_000 is
        // 0x12A05F200, its high half is 1, and the result is 0x2A05F201, which is 705032705.
        result = 31 * result + startTime.hashCode()
        result = 31 * result + startTimeTimezoneOffset.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + endTimeTimezoneOffset.hashCode()
        result = 31 * result + (if (isLocalTime) 1 else 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (restrictions?.hashCode() ?: 0)
        result = 31 * result + (allowedSampleTypes?.hashCode() ?: 0)
        result = 31 * result + (if (allowedManualRunSessions) 1 else 0)
        result = 31 * result + (if (publicEvent) 1 else 0)
        result = 31 * result + (sponsor?.hashCode() ?: 0)
        result = 31 * result + (promotion?.hashCode() ?: 0)
        result = 31 * result + (aggregation?.hashCode() ?: 0)
        result = 31 * result + (additionalInformation?.hashCode() ?: 0)
        result = 31 * result + (if (isChangeMaker) 1 else 0)
        // communityLeaderboardEnabled is a nullable Boolean, so Kotlin's Any?.hashCode() applies.
        // Null gives 0, while true and false give Boolean's own codes, 1231 and 1237, rather than
        // the 1 and 0 used for the other flags.
        result = 31 * result + communityLeaderboardEnabled.hashCode()
        result = 31 * result + (if (isVirtual) 1 else 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (bannerUrl?.hashCode() ?: 0)
        result = 31 * result + (ownerGroupId?.hashCode() ?: 0)
        result = 31 * result + (participantsGroup?.hashCode() ?: 0)
        result = 31 * result + (userStatus?.hashCode() ?: 0)
        result = 31 * result + (marketingConsent?.hashCode() ?: 0)
        result = 31 * result + (campaignImageUrl?.hashCode() ?: 0)
        result = 31 * result + (countryLeaderboardLink?.hashCode() ?: 0)
        result = 31 * result + (sportTypes?.hashCode() ?: 0)
        result = 31 * result + (checkinLink?.hashCode() ?: 0)
        result = 31 * result + (checkinRestrictions?.hashCode() ?: 0)
        result = 31 * result + (ownerId?.hashCode() ?: 0)
        result = 31 * result + (comparisonUserId?.hashCode() ?: 0)
        result = 31 * result + (comparisonUser?.hashCode() ?: 0)
        result = 31 * result + (badgeUrl?.hashCode() ?: 0)
        result = 31 * result + (campaigns?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every compared value. publicEvent appears under the label public, so search log
     * output for that name.
     */
    override fun toString(): String {
        return "CompetitionChallengeDomain(slug=$slug, state=$state, title=$title, description=$description, startTime=$startTime, " +
                "startTimeTimezoneOffset=$startTimeTimezoneOffset, endTime=$endTime, endTimeTimezoneOffset=$endTimeTimezoneOffset, " +
                "isLocalTime=$isLocalTime, location=$location, restrictions=$restrictions, allowedSampleTypes=$allowedSampleTypes, " +
                "allowedManualRunSessions=$allowedManualRunSessions, public=$publicEvent, sponsor=$sponsor, promotion=$promotion, " +
                "aggregation=$aggregation, additionalInformation=$additionalInformation, isChangeMaker=$isChangeMaker, " +
                "communityLeaderboardEnabled=$communityLeaderboardEnabled, isVirtual=$isVirtual, id=$id, bannerUrl=$bannerUrl, " +
                "ownerGroupId=$ownerGroupId, participantsGroup=$participantsGroup, userStatus=$userStatus, " +
                "marketingConsent=$marketingConsent, campaignImageUrl=$campaignImageUrl, " +
                "countryLeaderboardLink=$countryLeaderboardLink, sportTypes=$sportTypes, checkinLink=$checkinLink, " +
                "checkinRestrictions=$checkinRestrictions, ownerId=$ownerId, comparisonUserId=$comparisonUserId, comparisonUser=$comparisonUser, " +
                "badgeUrl=$badgeUrl, campaigns=$campaigns)"
    }
}
