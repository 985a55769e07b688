/*
 * A concrete race event that carries every Event field plus race-specific data such as metric,
 * goal, campaigns and promotion, with value equality and Android Parcel support. An instance
 * travels out through writeToParcel and back through the CREATOR companion, which must read fields
 * in exactly the order they were written. Nullable nested objects are framed by an int presence
 * flag, and lists by a leading size or the platform string-list format. The copy method swaps only
 * the user status, and the mutable properties take part in equals and hashCode.
 */
package com.dradatro.android.events.domain.entities.events

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.events.domain.entities.campaign.Campaign
import com.dradatro.android.events.domain.entities.groups.EventGroup
import com.dradatro.android.events.domain.entities.info.AdditionalInfo
import com.dradatro.android.events.domain.entities.leaderboard.LeaderboardValues
import com.dradatro.android.events.domain.entities.location.EventLocation
import com.dradatro.android.events.domain.entities.marketing.MarketingConsent
import com.dradatro.android.events.domain.entities.promotion.EventPromotion
import com.dradatro.android.events.domain.entities.restrictions.Restrictions
import com.dradatro.android.events.domain.entities.user.UserStatus

/**
 * The private state, allowedSampleTypes and activityId are not exposed, but they still take part
 * in equality, hashing, toString and parceling, so two races that differ only there are unequal.
 */
class RaceEvent(
    override val slug: String,
    private val state: String,
    override val title: String,
    override val description: String,
    override val startTime: Long,
    override val endTime: Long,
    override val isLocalTime: Boolean,
    override val location: EventLocation?,
    override val isChangeMaker: Boolean,
    override val isVirtual: Boolean,
    override var restrictions: Restrictions?,
    override val id: String,
    override val type: String,
    val ownerId: String,
    override val badgeUrl: String,
    override val bannerUrl: String,
    override val checkInLink: String,
    override val ownerGroupId: String,
    override val countryLeaderboardLink: String,
    override val sportTypes: List<Int>,
    override var checkinRestrictions: List<String>,
    override var eventGroup: EventGroup?,
    override val userStatus: UserStatus?,
    override val marketingConsent: MarketingConsent?,
    override var comparisonUser: UserStatus?,
    val metric: EventMetric,
    val goal: Long,
    val campaigns: List<Campaign>,
    private val allowedSampleTypes: List<String>,
    val promotion: EventPromotion?,
    val additionalInfo: AdditionalInfo?,
    val leaderboardValues: LeaderboardValues?,
    private val activityId: String?
) : Event {

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * A copy of this race with [userStatus] replaced; every other field is kept.
     */
    fun copy(userStatus: UserStatus? = this.userStatus): RaceEvent = RaceEvent(
        slug = slug,
        state = state,
        title = title,
        description = description,
        startTime = startTime,
        endTime = endTime,
        isLocalTime = isLocalTime,
        location = location,
        isChangeMaker = isChangeMaker,
        isVirtual = isVirtual,
        restrictions = restrictions,
        id = id,
        type = type,
        ownerId = ownerId,
        badgeUrl = badgeUrl,
        bannerUrl = bannerUrl,
        checkInLink = checkInLink,
        ownerGroupId = ownerGroupId,
        countryLeaderboardLink = countryLeaderboardLink,
        sportTypes = sportTypes,
        checkinRestrictions = checkinRestrictions,
        eventGroup = eventGroup,
        userStatus = userStatus,
        marketingConsent = marketingConsent,
        comparisonUser = comparisonUser,
        metric = metric,
        goal = goal,
        campaigns = campaigns,
        allowedSampleTypes = allowedSampleTypes,
        promotion = promotion,
        additionalInfo = additionalInfo,
        leaderboardValues = leaderboardValues,
        activityId = activityId
    )

    /**
     * Compares every constructor property, private ones included, in declaration order. The
     * mutable restrictions, checkinRestrictions, eventGroup and comparisonUser are part of the
     * comparison, so changing them after an instance is put in a set or used as a map key breaks
     * lookup.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RaceEvent) return false

        if (slug != other.slug) return false
        if (state != other.state) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (isLocalTime != other.isLocalTime) return false
        if (location != other.location) return false
        if (isChangeMaker != other.isChangeMaker) return false
        if (isVirtual != other.isVirtual) return false
        if (restrictions != other.restrictions) return false
        if (id != other.id) return false
        if (type != other.type) return false
        if (ownerId != other.ownerId) return false
        if (badgeUrl != other.badgeUrl) return false
        if (bannerUrl != other.bannerUrl) return false
        if (checkInLink != other.checkInLink) return false
        if (ownerGroupId != other.ownerGroupId) return false
        if (countryLeaderboardLink != other.countryLeaderboardLink) return false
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
        if (promotion != other.promotion) return false
        if (additionalInfo != other.additionalInfo) return false
        if (leaderboardValues != other.leaderboardValues) return false
        if (activityId != other.activityId) return false

        return true
    }

    /**
     * Mixes the same properties as equals with the 31-multiplier scheme, so equal races get equal
     * hashes. Booleans count as 1 or 0 and null nested objects count as 0.
     */
    override fun hashCode(): Int {
        var result = slug.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + (if (isLocalTime) 1 else 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (if (isChangeMaker) 1 else 0)
        result = 31 * result + (if (isVirtual) 1 else 0)
        result = 31 * result + (restrictions?.hashCode() ?: 0)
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
        result = 31 * result + (promotion?.hashCode() ?: 0)
        result = 31 * result + (additionalInfo?.hashCode() ?: 0)
        result = 31 * result + (leaderboardValues?.hashCode() ?: 0)
        result = 31 * result + (activityId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RaceEvent(slug=$slug, state=$state, title=$title, description=$description, startTime=$startTime, endTime=" +
                "$endTime, isLocalTime=$isLocalTime, location=$location, isChangeMaker=$isChangeMaker, isVirtual=$isVirtual, " +
                "restrictions=$restrictions, id=$id, type=$type, ownerId=$ownerId, badgeUrl=$badgeUrl, bannerUrl=$bannerUrl, " +
                "checkInLink=$checkInLink, ownerGroupId=$ownerGroupId, countryLeaderboardLink=$countryLeaderboardLink, " +
                "sportTypes=$sportTypes, checkinRestrictions=$checkinRestrictions, eventGroup=$eventGroup, userStatus=$userStatus, " +
                "marketingConsent=$marketingConsent, comparisonUser=$comparisonUser, metric=$metric, goal=$goal, " +
                "campaigns=$campaigns, allowedSampleTypes=$allowedSampleTypes, promotion=$promotion, additionalInfo=$additionalInfo, " +
                "leaderboardValues=$leaderboardValues, activityId=$activityId)"
    }

    /**
     * Writes the wire layout that createFromParcel mirrors step by step. Adding, removing or
     * reordering any write without the matching read shifts every later field and corrupts or
     * crashes deserialization.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(slug)
            writeString(state)
            writeString(title)
            writeString(description)
            writeLong(startTime)
            writeLong(endTime)
            writeInt(if (isLocalTime) 1 else 0)
            // This is a presence flag: 0 means null and nothing follows, and 1 means the object's
            // own parcel data follows immediately.
            if (location == null) {
                writeInt(0)
            } else {
                writeInt(1)
                location.writeToParcel(this, flags)
            }
            writeInt(if (isChangeMaker) 1 else 0)
            writeInt(if (isVirtual) 1 else 0)
            if (restrictions == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // restrictions is a var, so Kotlin cannot smart-cast it after the null check and a
                // safe call is used; the same holds for eventGroup and comparisonUser. The val
                // properties such as location and userStatus are smart-cast and called directly.
                restrictions?.writeToParcel(this, flags)
            }
            writeString(id)
            writeString(type)
            writeString(ownerId)
            writeString(badgeUrl)
            writeString(bannerUrl)
            writeString(checkInLink)
            writeString(ownerGroupId)
            writeString(countryLeaderboardLink)
            // The count is written first so the reader knows how many ints to consume; for
            // example, [1, 4] becomes 2, 1, 4.
            writeInt(sportTypes.size)
            for (n in sportTypes) {
                writeInt(n)
            }
            // writeStringList does its own length framing and is read back by
            // createStringArrayList.
            writeStringList(checkinRestrictions)
            if (eventGroup == null) {
                writeInt(0)
            } else {
                writeInt(1)
                eventGroup?.writeToParcel(this, flags)
            }
            if (userStatus == null) {
                writeInt(0)
            } else {
                writeInt(1)
                userStatus.writeToParcel(this, flags)
            }
            if (marketingConsent == null) {
                writeInt(0)
            } else {
                writeInt(1)
                marketingConsent.writeToParcel(this, flags)
            }
            if (comparisonUser == null) {
                writeInt(0)
            } else {
                writeInt(1)
                comparisonUser?.writeToParcel(this, flags)
            }
            // The enum travels as its name, for example "DURATION_EVENT", and is restored with
            // valueOf, so renaming a constant breaks reading.
            writeString(metric.name)
            writeLong(goal)
            // Campaigns get a count but no per-item null flag, so every element must be non-null
            // and Campaign's reader must consume exactly what its writer produced.
            writeInt(campaigns.size)
            for (campaign in campaigns) {
                campaign.writeToParcel(this, flags)
            }
            writeStringList(allowedSampleTypes)
            if (promotion == null) {
                writeInt(0)
            } else {
                writeInt(1)
                promotion.writeToParcel(this, flags)
            }
            if (additionalInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                additionalInfo.writeToParcel(this, flags)
            }
            if (leaderboardValues == null) {
                writeInt(0)
            } else {
                writeInt(1)
                leaderboardValues.writeToParcel(this, flags)
            }
            // activityId may be null; writeString records the null and readString returns it as
            // null.
            writeString(activityId)
        }
    }

    /**
     * Replaces the list wholesale, which also changes equality, hashing and what is parceled next.
     */
    override fun setCheckinRestrictions(checkinRestrictions: ArrayList<String>) {
        this.checkinRestrictions = checkinRestrictions
    }

    /**
     * The companion named CREATOR is the static field Android looks up to rebuild a RaceEvent from
     * a parcel.
     */
    companion object CREATOR : Parcelable.Creator<RaceEvent> {
        override fun createFromParcel(parcel: Parcel): RaceEvent {
            // readString can return null. The non-null string properties are asserted with !! only
            // at construction, so a parcel with a null in one of those slots throws
            // NullPointerException there rather than here.
            val slug = parcel.readString()
            val state = parcel.readString()
            val title = parcel.readString()
            val description = parcel.readString()
            val startTime = parcel.readLong()
            val endTime = parcel.readLong()
            // Any non-zero int is read as true, which matches the 1 or 0 written for booleans.
            val isLocalTime: Boolean = parcel.readInt() != 0
            // Reads the presence flag first. On 1 it delegates to EventLocation's CREATOR, which
            // must consume exactly the bytes that EventLocation.writeToParcel wrote.
            val location = if (parcel.readInt() == 0) {
                null
            } else {
                EventLocation.CREATOR.createFromParcel(parcel)
            }
            val isChangeMaker: Boolean = parcel.readInt() != 0
            val isVirtual: Boolean = parcel.readInt() != 0
            val restrictions = if (parcel.readInt() == 0) {
                null
            } else {
                Restrictions.CREATOR.createFromParcel(parcel)
            }
            val id = parcel.readString()
            val type = parcel.readString()
            val ownerId = parcel.readString()
            val badgeUrl = parcel.readString()
            val bannerUrl = parcel.readString()
            val checkInLink = parcel.readString()
            val ownerGroupId = parcel.readString()
            val countryLeaderboardLink = parcel.readString()
            // A size of 0 yields an empty list, and each following int becomes one sport type.
            val sportTypesSize = parcel.readInt()
            val sportTypes = mutableListOf<Int>()
            for (i in 0 until sportTypesSize) {
                sportTypes.add(parcel.readInt())
            }
            // A list written as null comes back as null here and is then rejected by the !! at
            // construction.
            val checkinRestrictions = parcel.createStringArrayList()
            val eventGroup = if (parcel.readInt() == 0) {
                null
            } else {
                EventGroup.CREATOR.createFromParcel(parcel)
            }
            val userStatus = if (parcel.readInt() == 0) {
                null
            } else {
                UserStatus.CREATOR.createFromParcel(parcel)
            }
            val marketingConsent = if (parcel.readInt() == 0) {
                null
            } else {
                MarketingConsent.CREATOR.createFromParcel(parcel)
            }
            val comparisonUser = if (parcel.readInt() == 0) {
                null
            } else {
                UserStatus.CREATOR.createFromParcel(parcel)
            }
            // A null name fails on !!, and an unknown name makes valueOf throw
            // IllegalArgumentException.
            val metric = EventMetric.valueOf(parcel.readString()!!)
            val goal = parcel.readLong()
            // Reads exactly campaignsSize campaigns with no flags in front of them, matching the
            // writer.
            val campaignsSize = parcel.readInt()
            val campaigns = mutableListOf<Campaign>()
            for (i in 0 until campaignsSize) {
                campaigns.add(Campaign.CREATOR.createFromParcel(parcel))
            }
            val allowedSampleTypes = parcel.createStringArrayList()
            val promotion = if (parcel.readInt() == 0) {
                null
            } else {
                EventPromotion.CREATOR.createFromParcel(parcel)
            }
            val additionalInfo = if (parcel.readInt() == 0) {
                null
            } else {
                AdditionalInfo.CREATOR.createFromParcel(parcel)
            }
            val leaderboardValues = if (parcel.readInt() == 0) {
                null
            } else {
                LeaderboardValues.CREATOR.createFromParcel(parcel)
            }
            // Read last, mirroring the final write, and it stays nullable, unlike the other
            // strings.
            val activityId = parcel.readString()
            // The arguments are positional and must follow the constructor order. Swapping two
            // values of the same type would still compile but would silently exchange their
            // values.
            return RaceEvent(
                slug!!,
                state!!,
                title!!,
                description!!,
                startTime,
                endTime,
                isLocalTime,
                location,
                isChangeMaker,
                isVirtual,
                restrictions,
                id!!,
                type!!,
                ownerId!!,
                badgeUrl!!,
                bannerUrl!!,
                checkInLink!!,
                ownerGroupId!!,
                countryLeaderboardLink!!,
                sportTypes,
                checkinRestrictions!!,
                eventGroup,
                userStatus,
                marketingConsent,
                comparisonUser,
                metric,
                goal,
                campaigns,
                allowedSampleTypes!!,
                promotion,
                additionalInfo,
                leaderboardValues,
                activityId
            )
        }

        /**
         * Supplies a typed array of nulls for the platform to fill when it unparcels arrays of
         * races.
         */
        override fun newArray(size: Int): Array<RaceEvent?> {
            return arrayOfNulls(size)
        }

    }
}
