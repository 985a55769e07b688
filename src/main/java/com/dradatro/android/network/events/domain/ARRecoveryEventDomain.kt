/*
 * Holds one recovery event as thirteen read-only values (schedule, place, rules and flags) plus
 * fifteen settable fields that default to null, all overriding properties of EventDomain. Unlike
 * ARRaceEventDomain it has no distance. equals, hashCode and toString list the same twenty-eight
 * fields in one order, so a new constructor field belongs in all three to keep equal objects
 * hashing alike and visible in logs.
 */
package com.dradatro.android.network.events.domain

import com.dradatro.android.network.events.data.event.EventGroup
import com.dradatro.android.network.events.data.location.EventLocation
import com.dradatro.android.network.events.data.marketing.MarketingConsent
import com.dradatro.android.network.events.data.restrictions.EventRestrictions
import com.dradatro.android.network.events.data.user.UserStatus

/**
 * AR recovery event domain.
 */
class ARRecoveryEventDomain(
    override val slug: String?,
    override val state: String?,
    override val title: String?,
    override val description: String?,
    override val startTime: Long,
    override val startTimeTimezoneOffset: Long,
    override val endTime: Long,
    override val endTimeTimezoneOffset: Long,
    override val isLocalTime: Boolean,
    override val location: EventLocation?,
    override val restrictions: EventRestrictions?,
    override val isChangeMaker: Boolean,
    override val isVirtual: Boolean,
    override var id: String? = null,
    override var bannerUrl: String? = null,
    override var ownerGroupId: String? = null,
    override var participantsGroup: EventGroup? = null,
    override var userStatus: UserStatus? = null,
    override var marketingConsent: MarketingConsent? = null,
    override var campaignImageUrl: String? = null,
    override var countryLeaderboardLink: String? = null,
    override var sportTypes: List<Int>? = null,
    override var checkinLink: String? = null,
    override var checkinRestrictions: List<String>? = null,
    override var ownerId: String? = null,
    override var comparisonUserId: String? = null,
    override var comparisonUser: UserStatus? = null,
    override var badgeUrl: String? = null
) : EventDomain {

    /**
     * Value equality across every constructor field, with no superclass equals consulted.
     */
    override fun equals(other: Any?): Boolean {
        // An identical reference skips the field walk.
        if (this === other) {
            return true
        }
        // Only an ARRecoveryEventDomain passes the is check, which also turns away null. An
        // ARRaceEventDomain with the same shared values is therefore never equal to one of these.
        // Nullable fields use ==, so both-null counts as a match, and sportTypes and
        // checkinRestrictions match only with equal elements in the same order.
        return (other is ARRecoveryEventDomain &&
            this.slug == other.slug &&
            this.state == other.state &&
            this.title == other.title &&
            this.description == other.description &&
            this.startTime == other.startTime &&
            this.startTimeTimezoneOffset == other.startTimeTimezoneOffset &&
            this.endTime == other.endTime &&
            this.endTimeTimezoneOffset == other.endTimeTimezoneOffset &&
            this.isLocalTime == other.isLocalTime &&
            this.location == other.location &&
            this.restrictions == other.restrictions &&
            this.isChangeMaker == other.isChangeMaker &&
            this.isVirtual == other.isVirtual &&
            this.id == other.id &&
            this.bannerUrl == other.bannerUrl &&
            this.ownerGroupId == other.ownerGroupId &&
            this.participantsGroup == other.participantsGroup &&
            this.userStatus == other.userStatus &&
            this.marketingConsent == other.marketingConsent &&
            this.campaignImageUrl == other.campaignImageUrl &&
            this.countryLeaderboardLink == other.countryLeaderboardLink &&
            this.sportTypes == other.sportTypes &&
            this.checkinLink == other.checkinLink &&
            this.checkinRestrictions == other.checkinRestrictions &&
            this.ownerId == other.ownerId &&
            this.comparisonUserId == other.comparisonUserId &&
            this.comparisonUser == other.comparisonUser &&
            this.badgeUrl == other.badgeUrl)
    }

    /**
     * Combines fields with the multiply-by-31-and-add fold, in the order equals checks them, so
     * equal objects share a hash; Int overflow wraps. Because the var fields feed in, setting one
     * after the object sits in a hash-based set or map key moves its hash and lookups stop finding
     * it.
     */
    override fun hashCode(): Int {
        // A null field contributes 0. With slug null and a state hashing to h, result equals h
        // after two steps.
        var result = slug?.hashCode() ?: 0
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        // Long.hashCode is the low 32 bits xor the high 32 bits. A startTime with high half 1 and
        // low half 2 contributes 1 xor 2 = 3.
        result = 31 * result + startTime.hashCode()
        result = 31 * result + startTimeTimezoneOffset.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + endTimeTimezoneOffset.hashCode()
        // Booleans add 1 for true and 0 for false.
        result = 31 * result + (if (isLocalTime) 1 else 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (restrictions?.hashCode() ?: 0)
        result = 31 * result + (if (isChangeMaker) 1 else 0)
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
        // The final value may be negative after wrapping, which hash-based collections accept.
        result = 31 * result + (badgeUrl?.hashCode() ?: 0)
        return result
    }

    /**
     * Builds a one-line dump of every field in declaration order. Nested objects print through
     * their own toString, nulls print as null, and the full description text is included.
     */
    override fun toString(): String {
        return "ARRecoveryEventDomain(slug=$slug, " +
            "state=$state, " +
            "title=$title, " +
            "description=$description, " +
            "startTime=$startTime, " +
            "startTimeTimezoneOffset=$startTimeTimezoneOffset, " +
            "endTime=$endTime, " +
            "endTimeTimezoneOffset=$endTimeTimezoneOffset, " +
            "isLocalTime=$isLocalTime, " +
            "location=$location, " +
            "restrictions=$restrictions, " +
            "isChangeMaker=$isChangeMaker, " +
            "isVirtual=$isVirtual, " +
            "id=$id, " +
            "bannerUrl=$bannerUrl, " +
            "ownerGroupId=$ownerGroupId, " +
            "participantsGroup=$participantsGroup, " +
            "userStatus=$userStatus, " +
            "marketingConsent=$marketingConsent, " +
            "campaignImageUrl=$campaignImageUrl, " +
            "countryLeaderboardLink=$countryLeaderboardLink, " +
            "sportTypes=$sportTypes, " +
            "checkinLink=$checkinLink, " +
            "checkinRestrictions=$checkinRestrictions, " +
            "ownerId=$ownerId, " +
            "comparisonUserId=$comparisonUserId, " +
            "comparisonUser=$comparisonUser, " +
            "badgeUrl=$badgeUrl" +
            ")"
    }
}
