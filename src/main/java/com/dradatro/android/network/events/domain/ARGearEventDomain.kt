/*
 * Holds one event as a fixed core of constructor values plus fifteen mutable, nullable extras that
 * start as null and are filled in after construction. Equality, hashing and the text form all
 * cover the same twenty-eight values, and equals and hashCode walk them in the same order, so two
 * instances match only when every core and extra value matches. Because the extras feed hashCode,
 * assigning one changes the hash, so an instance should not be mutated while it is held as a key
 * in a hash-based set or map.
 */
package com.dradatro.android.network.events.domain

import com.dradatro.android.network.events.data.event.EventGroup
import com.dradatro.android.network.events.data.location.EventLocation
import com.dradatro.android.network.events.data.marketing.MarketingConsent
import com.dradatro.android.network.events.data.restrictions.EventRestrictions
import com.dradatro.android.network.events.data.user.UserStatus

/**
 * Three booleans are kept private and surfaced only through the is-prefixed getters below, while
 * the other constructor values override EventDomain properties directly.
 */
class ARGearEventDomain(
    override val slug: String?,
    override val state: String?,
    override val title: String?,
    override val description: String?,
    override val startTime: Long,
    override val startTimeTimezoneOffset: Long,
    override val endTime: Long,
    override val endTimeTimezoneOffset: Long,
    private val localTime: Boolean,
    override val location: EventLocation?,
    override val restrictions: EventRestrictions?,
    private val changeMaker: Boolean,
    private val virtualEvent: Boolean,
) : EventDomain {
    /**
     * Each getter returns its constructor flag unchanged, so these flags stay fixed for the
     * object's lifetime.
     */
    override val isLocalTime: Boolean get() = localTime
    override val isChangeMaker: Boolean get() = changeMaker
    override val isVirtual: Boolean get() = virtualEvent

    /**
     * The constructor sets none of these extras, so reading one before assigning it yields null,
     * and any of them can be reassigned at any time.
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
     * Identity short-circuits first. Otherwise the other object must be this exact class, which is
     * final, so an ARMindsetEventDomain with identical values is never equal. Each value is then
     * compared with ==, which treats two nulls as equal and defers to equals for nested objects
     * and lists.
     */
    override fun equals(other: Any?) = this === other ||
        other is ARGearEventDomain && other.slug == slug &&
        other.state == state &&
        other.title == title &&
        other.description == description &&
        other.startTime == startTime &&
        other.startTimeTimezoneOffset == startTimeTimezoneOffset &&
        other.endTime == endTime &&
        other.endTimeTimezoneOffset == endTimeTimezoneOffset &&
        other.localTime == localTime &&
        other.location == location &&
        other.restrictions == restrictions &&
        other.changeMaker == changeMaker &&
        other.virtualEvent == virtualEvent &&
        other.id == id &&
        other.bannerUrl == bannerUrl &&
        other.ownerGroupId == ownerGroupId &&
        other.participantsGroup == participantsGroup &&
        other.userStatus == userStatus &&
        other.marketingConsent == marketingConsent &&
        other.campaignImageUrl == campaignImageUrl &&
        other.countryLeaderboardLink == countryLeaderboardLink &&
        other.sportTypes == sportTypes &&
        other.checkinLink == checkinLink &&
        other.checkinRestrictions == checkinRestrictions &&
        other.ownerId == ownerId &&
        other.comparisonUserId == comparisonUserId &&
        other.comparisonUser == comparisonUser &&
        other.badgeUrl == badgeUrl

    /**
     * Folds the same values that equals compares with a 31 multiplier, so equal instances always
     * share a hash, and overflow simply wraps in Int arithmetic.
     */
    override fun hashCode(): Int {
        // A null reference contributes 0. With every reference null, every time 0 and every flag
        // false, the result stays 0. Setting only badgeUrl = "a" gives 97, and setting only
        // comparisonUserId = "a" gives 97 * 31 = 3007 because one more multiply follows it.
        var result = slug?.hashCode() ?: 0
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        // Long.hashCode folds the high 32 bits into the low ones, so a time of 5 contributes 5.
        result = 31 * result + startTime.hashCode()
        result = 31 * result + startTimeTimezoneOffset.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + endTimeTimezoneOffset.hashCode()
        // A boolean contributes 1 for true and 0 for false.
        result = 31 * result + (if (localTime) 1 else 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (restrictions?.hashCode() ?: 0)
        result = 31 * result + (if (changeMaker) 1 else 0)
        result = 31 * result + (if (virtualEvent) 1 else 0)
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
        return result
    }

    /**
     * Prints every value that equals compares, naming the private flags by their public property
     * names, such as isLocalTime=true, and showing nested objects and lists through their own
     * toString.
     */
    override fun toString() = "ARGearEventDomain(" +
        "slug=$slug, " +
        "state=$state, " +
        "title=$title, " +
        "description=$description, " +
        "startTime=$startTime, " +
        "startTimeTimezoneOffset=$startTimeTimezoneOffset, " +
        "endTime=$endTime, " +
        "endTimeTimezoneOffset=$endTimeTimezoneOffset, " +
        "isLocalTime=$localTime, " +
        "location=$location, " +
        "restrictions=$restrictions, " +
        "isChangeMaker=$changeMaker, " +
        "isVirtual=$virtualEvent, " +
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
        "badgeUrl=$badgeUrl)"
}
