/*
 * Holds one race event's data and sends it across Android Parcel boundaries, with hand-written
 * equality, hashing and text output. writeToParcel writes every constructor property in a fixed
 * order, and CREATOR.createFromParcel reads them back positionally in exactly that order, so any
 * added, removed or reordered property must change both places together. Nullable nested objects
 * are preceded by an int marker, integer and campaign lists by a count, string lists by the Parcel
 * string-list format, and the metric enum by its name. equals and hashCode cover the same
 * properties, so two events compare equal only when every property matches.
 */
package com.dradatro.android.network.events.domain

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.network.events.domain.campaign.Campaign
import com.dradatro.android.network.events.domain.info.AdditionalInfo
import com.dradatro.android.network.events.domain.leaderboard.LeaderboardValues
import com.dradatro.android.network.events.domain.location.EventLocation
import com.dradatro.android.network.events.domain.marketing.MarketingConsent
import com.dradatro.android.network.events.domain.promotion.EventPromotion
import com.dradatro.android.network.events.domain.restrictions.Restrictions
import com.dradatro.android.network.events.domain.user.UserStatus

/**
 * Properties from id through campaigns have defaults and are mutable, while the last four have
 * none, so positional calls such as the one in createFromParcel must pass all 34 arguments in
 * declaration order.
 */
data class RaceEvent(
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
    override val isChangeMaker: Boolean,
    override val isVirtual: Boolean,
    override var id: String = "",
    override var type: String = "",
    override var ownerId: String = "",
    override var badgeUrl: String = "",
    override var bannerUrl: String = "",
    override var checkInLink: String = "",
    override var ownerGroupId: String = "",
    override var countryLeaderboardLink: String = "",
    override var sportTypes: List<Int> = listOf(),
    override var checkinRestrictions: List<String> = listOf(),
    override var eventGroup: EventGroup? = null,
    override var userStatus: UserStatus? = null,
    override var marketingConsent: MarketingConsent? = null,
    override var comparisonUser: UserStatus? = null,
    var metric: EventMetric = EventMetric.UNDEFINED_EVENT,
    var goal: Long = 0,
    var campaigns: List<Campaign> = listOf(),
    val allowedSampleTypes: List<String>,
    val promotion: EventPromotion?,
    val additionalInfo: AdditionalInfo?,
    val leaderboardValues: LeaderboardValues?,
) : Event() {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RaceEvent> {
            override fun createFromParcel(parcel: Parcel): RaceEvent {
                // Arguments are read positionally in the same order writeToParcel writes them;
                // each readString()!! throws if a null string was read, and for every nullable
                // object a 0 marker yields null while any other marker reads the nested object.
                return RaceEvent(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else EventLocation.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Restrictions.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt().let {
                        (0 until it).map { parcel.readInt() }
                    },
                    parcel.createStringArrayList()!!,
                    if (parcel.readInt() == 0) null else EventGroup.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else MarketingConsent.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(parcel),
                    EventMetric.valueOf(parcel.readString()!!),
                    parcel.readLong(),
                    parcel.readInt().let { size ->
                        mutableListOf<Campaign>().apply {
                            // The campaign count written first decides how many nested Campaign
                            // records are read; with a count of 0 the list stays empty and nothing
                            // more is consumed.
                            repeat(size) {
                                add(Campaign.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    parcel.createStringArrayList()!!,
                    if (parcel.readInt() == 0) null else EventPromotion.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else AdditionalInfo.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else LeaderboardValues.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }

            // Gives a sized array of nulls for the framework to fill when a whole array of events
            // is unparcelled.
            override fun newArray(size: Int): Array<RaceEvent?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Compares the same properties that hashCode combines, so equal events always produce equal
     * hash codes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A subclass instance can still pass this check, because `is` accepts subtypes.
        if (other !is RaceEvent) return false

        if (slug != other.slug) return false
        if (state != other.state) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (startTime != other.startTime) return false
        if (startTimeTimezoneOffset != other.startTimeTimezoneOffset) return false
        if (endTime != other.endTime) return false
        if (endTimeTimezoneOffset != other.endTimeTimezoneOffset) return false
        if (isLocalTime != other.isLocalTime) return false
        if (location != other.location) return false
        if (restrictions != other.restrictions) return false
        if (isChangeMaker != other.isChangeMaker) return false
        if (isVirtual != other.isVirtual) return false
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

        // Reached only when none of the property comparisons above found a difference.
        return true
    }

    /**
     * Returns 0, which declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Defines the wire layout that createFromParcel mirrors, so the two must change together.
     * Strings and longs are written directly, booleans as 1 or 0, and each nullable object as a 0
     * marker or a 1 marker followed by the object's own fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(slug)
        dest.writeString(state)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeLong(startTime)
        dest.writeLong(startTimeTimezoneOffset)
        dest.writeLong(endTime)
        dest.writeLong(endTimeTimezoneOffset)
        // createFromParcel maps any non-zero int back to true, so only this 1 or 0 is ever
        // written.
        dest.writeInt(if (isLocalTime) 1 else 0)
        // location is a val, so Kotlin smart-casts it after this null check without a local copy.
        if (location == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            location.writeToParcel(dest, flags)
        }
        if (restrictions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            restrictions.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isChangeMaker) 1 else 0)
        dest.writeInt(if (isVirtual) 1 else 0)
        dest.writeString(id)
        dest.writeString(type)
        dest.writeString(ownerId)
        dest.writeString(badgeUrl)
        dest.writeString(bannerUrl)
        dest.writeString(checkInLink)
        dest.writeString(ownerGroupId)
        dest.writeString(countryLeaderboardLink)
        // The count comes first so the reader knows how many ints follow; for example [3, 7] is
        // written as 2, 3, 7, and the reader loops over 0 until 2.
        dest.writeInt(sportTypes.size)
        for (sportType in sportTypes) {
            dest.writeInt(sportType)
        }
        // Paired with createStringArrayList on the read side, which uses the same length-prefixed
        // string format.
        dest.writeStringList(checkinRestrictions)
        // eventGroup is a var, and Kotlin cannot smart-cast a mutable property, so it is copied to
        // a local before the null check; the next three blocks do the same.
        val eventGroup = this.eventGroup
        if (eventGroup == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            eventGroup.writeToParcel(dest, flags)
        }
        val userStatus = this.userStatus
        if (userStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            userStatus.writeToParcel(dest, flags)
        }
        val marketingConsent = this.marketingConsent
        if (marketingConsent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            marketingConsent.writeToParcel(dest, flags)
        }
        val comparisonUser = this.comparisonUser
        if (comparisonUser == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            comparisonUser.writeToParcel(dest, flags)
        }
        // Writes the enum constant's name, which the reader turns back with EventMetric.valueOf. A
        // name that is not a constant there makes valueOf throw, so renaming a constant breaks
        // reading parcels written with the old name.
        dest.writeString(metric.name)
        dest.writeLong(goal)
        // Each campaign writes its own fields after this count, so the reader must consume exactly
        // that many Campaign records before reading allowedSampleTypes.
        dest.writeInt(campaigns.size)
        for (campaign in campaigns) {
            campaign.writeToParcel(dest, flags)
        }
        dest.writeStringList(allowedSampleTypes)
        if (promotion == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            promotion.writeToParcel(dest, flags)
        }
        if (additionalInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            additionalInfo.writeToParcel(dest, flags)
        }
        if (leaderboardValues == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            leaderboardValues.writeToParcel(dest, flags)
        }
    }

    /**
     * Starts from slug's hash and, for each further property, multiplies the running value by 31
     * and adds that property's hash, letting Int overflow wrap. Because most properties are
     * mutable, changing one after the event is stored in a hash-based collection changes its hash.
     */
    override fun hashCode(): Int {
        var result = slug.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        // Long.hashCode folds the high and low 32 bits together with xor, so a small non-negative
        // value such as 5 hashes to 5.
        result = 31 * result + startTime.hashCode()
        result = 31 * result + startTimeTimezoneOffset.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + endTimeTimezoneOffset.hashCode()
        // Booleans contribute 1 for true and 0 for false, so a change in isLocalTime alone changes
        // the result by exactly 1 at this step.
        result = 31 * result + (if (isLocalTime) 1 else 0)
        // A null nested object contributes 0, the same value as the false booleans.
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (restrictions?.hashCode() ?: 0)
        result = 31 * result + (if (isChangeMaker) 1 else 0)
        result = 31 * result + (if (isVirtual) 1 else 0)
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
        // Two events can share a hash without being equal, so hash-based lookups still rely on
        // equals to tell them apart.
        return result
    }

    /**
     * Lists every constructor property in declaration order, and nested objects appear through
     * their own toString output.
     */
    override fun toString(): String {
        return "RaceEvent(slug=$slug, state=$state, title=$title, description=$description, startTime=$startTime, startTimeTimezoneOffset=$startTimeTimezoneOffset, endTime=$endTime, endTimeTimezoneOffset=$endTimeTimezoneOffset, isLocalTime=$isLocalTime, location=$location, restrictions=$restrictions, isChangeMaker=$isChangeMaker, isVirtual=$isVirtual, id=$id, type=$type, ownerId=$ownerId, badgeUrl=$badgeUrl, bannerUrl=$bannerUrl, checkInLink=$checkInLink, ownerGroupId=$ownerGroupId, countryLeaderboardLink=$countryLeaderboardLink, sportTypes=$sportTypes, checkinRestrictions=$checkinRestrictions, eventGroup=$eventGroup, userStatus=$userStatus, marketingConsent=$marketingConsent, comparisonUser=$comparisonUser, metric=$metric, goal=$goal, campaigns=$campaigns, allowedSampleTypes=$allowedSampleTypes, promotion=$promotion, additionalInfo=$additionalInfo, leaderboardValues=$leaderboardValues)"
    }
}
