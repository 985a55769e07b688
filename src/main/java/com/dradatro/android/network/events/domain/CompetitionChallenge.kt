/*
 * Holds one competition challenge as an Android Parcelable value whose constructor properties all
 * override members of Challenge; @Parcelize writes and restores those constructor properties when
 * the object crosses a Parcel. The var properties start empty, null, zero or
 * EventMetric.UNDEFINED_EVENT and can be assigned after construction. Required vals follow the
 * defaulted vars in the constructor, so callers that want the defaults must pass the later
 * properties by name. equals, hashCode and toString are written out by hand and walk every
 * constructor property in declaration order, so a property added to the constructor must also be
 * added to all three.
 */
package com.dradatro.android.network.events.domain

import com.dradatro.android.network.events.domain.campaign.Campaign
import com.dradatro.android.network.events.domain.info.AdditionalInfo
import com.dradatro.android.network.events.domain.location.EventLocation
import com.dradatro.android.network.events.domain.marketing.MarketingConsent
import com.dradatro.android.network.events.domain.promotion.EventPromotion
import com.dradatro.android.network.events.domain.restrictions.Restrictions
import com.dradatro.android.network.events.domain.user.UserStatus
import kotlinx.parcelize.Parcelize

/**
 * A competition challenge.
 */
@Parcelize
public data class CompetitionChallenge(
    override val slug: String,
    override val state: String,
    override val title: String,
    override val description: String,
    override val startTime: Long,
    override val startTimeTimezoneOffset: Long,
    override val endTime: Long,
    override val endTimeTimezoneOffset: Long,
    override val isLocalTime: Boolean,
    override val location: EventLocation?,
    override val restrictions: Restrictions?,
    override var id: String = "",
    override var type: String = "",
    override var ownerId: String = "",
    override var badgeUrl: String = "",
    override var bannerUrl: String = "",
    override var checkInLink: String = "",
    override var ownerGroupId: String = "",
    override var countryLeaderboardLink: String = "",
    override var sportTypes: List<Int> = emptyList(),
    override var checkinRestrictions: List<String> = emptyList(),
    override var eventGroup: EventGroup? = null,
    override var userStatus: UserStatus? = null,
    override var marketingConsent: MarketingConsent? = null,
    override var comparisonUser: UserStatus? = null,
    override var metric: EventMetric = EventMetric.UNDEFINED_EVENT,
    override var goal: Long = 0L,
    override var campaigns: List<Campaign> = emptyList(),
    /**
     * Sample types allowed for this event.
     */
    override val allowedSampleTypes: List<String>,
    /**
     * Whether manual (not-tracked) run sessions are allowed for this event.
     */
    override val allowedManualRunSessions: Boolean,
    /**
     * If this is true, the event is open for all users.
     */
    override val public: Boolean,
    /**
     * Additional text for the event sponsor
     */
    override val sponsor: String?,
    /**
     * see [EventPromotion] for details
     */
    override val promotion: EventPromotion?,
    /**
     * See [AdditionalInfo] for details
     */
    override val additionalInfo: AdditionalInfo?,
    /**
     * Whether this is a change maker event.
     */
    override val isChangeMaker: Boolean,
    /**
     * Wether a community leaderboard is displayed or not.
     */
    override val communityLeaderboardEnabled: Boolean,
    /**
     * Wether the challenge is virtual or not.
     */
    override val isVirtual: Boolean,
    /**
     * Whether membership signup points apply to this challenge.
     */
    override val membershipSignupPoints: Boolean,
) : Challenge() {

    // Kotlin does not derive equality for a data class that declares its own equals, so this
    // method alone decides equality and must list every property compared by hashCode.
    override fun equals(other: Any?): Boolean {
        // Returns early for the same reference, skipping all the per-property comparisons below.
        if (this === other) return true
        // Rejects null and any other type, including other Challenge subclasses with identical
        // field values; after this check other is smart-cast, so its properties can be read
        // directly.
        if (other !is CompetitionChallenge) return false

        // Each check returns false on the first mismatch, so the order only affects speed, not the
        // result.
        if (slug != other.slug) return false
        if (state != other.state) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (startTime != other.startTime) return false
        if (startTimeTimezoneOffset != other.startTimeTimezoneOffset) return false
        if (endTime != other.endTime) return false
        if (endTimeTimezoneOffset != other.endTimeTimezoneOffset) return false
        if (isLocalTime != other.isLocalTime) return false
        // Kotlin's != on nullable properties treats two nulls as equal and otherwise delegates to
        // the left value's equals.
        if (location != other.location) return false
        if (restrictions != other.restrictions) return false
        // The var properties from here on take part in equality, so reassigning one after
        // construction changes which instances compare equal.
        if (id != other.id) return false
        if (type != other.type) return false
        if (ownerId != other.ownerId) return false
        if (badgeUrl != other.badgeUrl) return false
        if (bannerUrl != other.bannerUrl) return false
        if (checkInLink != other.checkInLink) return false
        if (ownerGroupId != other.ownerGroupId) return false
        if (countryLeaderboardLink != other.countryLeaderboardLink) return false
        // Lists compare element by element in order, so sportTypes [1, 2] and [2, 1] are unequal.
        if (sportTypes != other.sportTypes) return false
        if (checkinRestrictions != other.checkinRestrictions) return false
        if (eventGroup != other.eventGroup) return false
        if (userStatus != other.userStatus) return false
        if (marketingConsent != other.marketingConsent) return false
        if (comparisonUser != other.comparisonUser) return false
        if (metric != other.metric) return false
        if (goal != other.goal) return false
        if (campaigns != other.campaigns) return false
        if (allowedSampleTypes != other.allowedSampleTypes) return false
        if (allowedManualRunSessions != other.allowedManualRunSessions) return false
        if (public != other.public) return false
        if (sponsor != other.sponsor) return false
        if (promotion != other.promotion) return false
        if (additionalInfo != other.additionalInfo) return false
        if (isChangeMaker != other.isChangeMaker) return false
        if (communityLeaderboardEnabled != other.communityLeaderboardEnabled) return false
        if (isVirtual != other.isVirtual) return false
        if (membershipSignupPoints != other.membershipSignupPoints) return false

        // Reached only when all properties matched.
        return true
    }

    // Hashes the same properties that equals compares, which keeps equal instances at equal hash
    // codes; each step multiplies the running result by 31 and adds the next property's hash.
    override fun hashCode(): Int {
        var result = slug.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        // Long.hashCode XORs the high and low 32 bits, so endTime 1 hashes to 1 while
        // 0x1_0000_0001 hashes to 0.
        result = 31 * result + startTime.hashCode()
        result = 31 * result + startTimeTimezoneOffset.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + endTimeTimezoneOffset.hashCode()
        // Booleans contribute 1 or 0; with a running result of 2, true gives 63 and false gives
        // 62.
        result = 31 * result + (if (isLocalTime) 1 else 0)
        // A null nullable property contributes 0.
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (restrictions?.hashCode() ?: 0)
        // Because id and the other vars feed the hash, assigning them while the instance sits in a
        // HashSet or is a HashMap key leaves it stored under its old hash, where lookups no longer
        // find it.
        result = 31 * result + id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + badgeUrl.hashCode()
        result = 31 * result + bannerUrl.hashCode()
        result = 31 * result + checkInLink.hashCode()
        result = 31 * result + ownerGroupId.hashCode()
        result = 31 * result + countryLeaderboardLink.hashCode()
        result = 31 * result + sportTypes.hashCode()
        result = 31 * result + checkinRestrictions.hashCode()
        result = 31 * result + (eventGroup?.hashCode() ?: 0)
        result = 31 * result + (userStatus?.hashCode() ?: 0)
        result = 31 * result + (marketingConsent?.hashCode() ?: 0)
        result = 31 * result + (comparisonUser?.hashCode() ?: 0)
        result = 31 * result + metric.hashCode()
        result = 31 * result + goal.hashCode()
        result = 31 * result + campaigns.hashCode()
        result = 31 * result + allowedSampleTypes.hashCode()
        result = 31 * result + (if (allowedManualRunSessions) 1 else 0)
        result = 31 * result + (if (public) 1 else 0)
        // sponsor is a nullable String; Kotlin's hashCode on a nullable receiver returns 0 for
        // null, matching the ?: 0 pattern used for the other nullable properties.
        result = 31 * result + sponsor.hashCode()
        result = 31 * result + (promotion?.hashCode() ?: 0)
        result = 31 * result + (additionalInfo?.hashCode() ?: 0)
        result = 31 * result + (if (isChangeMaker) 1 else 0)
        result = 31 * result + (if (communityLeaderboardEnabled) 1 else 0)
        result = 31 * result + (if (isVirtual) 1 else 0)
        result = 31 * result + (if (membershipSignupPoints) 1 else 0)
        return result
    }

    // Returning 0 tells Parcel that the written data contains no file descriptors.
    override fun describeContents(): Int = 0

    // Builds the string by hand because the explicit override replaces the data class form.
    override fun toString(): String {
        // Prints every constructor property in declaration order; nulls appear as the text null,
        // and nested objects and lists print through their own toString.
        return "CompetitionChallenge(" +
            "slug=$slug, " +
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
            "id=$id, " +
            "type=$type, " +
            "ownerId=$ownerId, " +
            "badgeUrl=$badgeUrl, " +
            "bannerUrl=$bannerUrl, " +
            "checkInLink=$checkInLink, " +
            "ownerGroupId=$ownerGroupId, " +
            "countryLeaderboardLink=$countryLeaderboardLink, " +
            "sportTypes=$sportTypes, " +
            "checkinRestrictions=$checkinRestrictions, " +
            "eventGroup=$eventGroup, " +
            "userStatus=$userStatus, " +
            "marketingConsent=$marketingConsent, " +
            "comparisonUser=$comparisonUser, " +
            "metric=$metric, " +
            "goal=$goal, " +
            "campaigns=$campaigns, " +
            "allowedSampleTypes=$allowedSampleTypes, " +
            "allowedManualRunSessions=$allowedManualRunSessions, " +
            "public=$public, " +
            "sponsor=$sponsor, " +
            "promotion=$promotion, " +
            "additionalInfo=$additionalInfo, " +
            "isChangeMaker=$isChangeMaker, " +
            "communityLeaderboardEnabled=$communityLeaderboardEnabled, " +
            "isVirtual=$isVirtual, " +
            "membershipSignupPoints=$membershipSignupPoints" +
            ")"
    }
}
