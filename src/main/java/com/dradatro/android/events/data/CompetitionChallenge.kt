/*
 * Holds one competition challenge and copies it across Android parcels through the Challenge and
 * Parcelable contracts. writeToParcel puts every field into the parcel in a fixed sequence, and
 * CREATOR.createFromParcel reads them back in exactly that sequence. No field names or tags are
 * stored, so the two methods must change together; a field added, removed or moved on one side
 * only shifts every later read. Four properties are var, so the value a copy carries is whatever
 * they hold when writeToParcel runs.
 */
package com.dradatro.android.events.data

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.events.data.challenge.AdditionalInfo
import com.dradatro.android.events.data.challenge.Campaign
import com.dradatro.android.events.data.challenge.Promotion
import com.dradatro.android.events.data.event.EventGroup
import com.dradatro.android.events.data.event.Location
import com.dradatro.android.events.data.event.MarketingConsent
import com.dradatro.android.events.data.event.Restrictions
import com.dradatro.android.network.events.data.user.UserStatus

data class CompetitionChallenge(
    override val id: String?,
    override val slug: String?,
    override val type: String?,
    override val state: String?,
    override val title: String?,
    override val bannerUrl: String?,
    override val description: String?,
    override val startTime: Long,
    override val startTimeTimezoneOffset: Long,
    override val endTime: Long,
    override val endTimeTimezoneOffset: Long,
    override val isLocalTime: Boolean,
    override val location: Location?,
    override val restrictions: Restrictions?,
    override var eventGroup: EventGroup?,
    override val metric: String?,
    override val goal: Long,
    override var userStatus: UserStatus?,
    override var comparisonUserStatus: UserStatus?,
    override var checkInLink: String?,
    override val checkInRestrictions: List<String>?,
    override val additionalInfo: AdditionalInfo?,
    override val marketingConsent: MarketingConsent?,
    override val campaigns: List<Campaign>?,
    override val promotion: Promotion?,
    override val countryLeaderboardLink: String?,
    override val sportTypes: List<Int>?,
    override val isChangeMaker: Boolean,
    override val ownerId: String?,
    override val isVirtual: Boolean,
    override val isCommunityLeaderboardEnabled: Boolean,
) : Challenge, Parcelable {
    /**
     * No written value is a file descriptor, so no content flags are reported.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(slug)
        dest.writeString(type)
        dest.writeString(state)
        dest.writeString(title)
        dest.writeString(bannerUrl)
        dest.writeString(description)
        dest.writeLong(startTime)
        dest.writeLong(startTimeTimezoneOffset)
        dest.writeLong(endTime)
        dest.writeLong(endTimeTimezoneOffset)
        // Booleans go in as the ints 1 or 0. The reader takes any nonzero int as true.
        dest.writeInt(if (isLocalTime) 1 else 0)
        // Optional nested parcelables are prefixed with a presence flag
        if (location != null) {
            dest.writeInt(1)
            // Nested objects receive flags 0, not the flags passed to this method.
            location.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (restrictions != null) {
            dest.writeInt(1)
            restrictions.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // eventGroup is a var property, so Kotlin cannot smart-cast it after the null check. The
        // local copy makes the non-null call compile and writes one consistent value.
        val group = eventGroup
        if (group != null) {
            dest.writeInt(1)
            group.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(metric)
        dest.writeLong(goal)
        // writeParcelable accepts null and records the object's class along with its contents.
        // That is why the reader needs a class loader for these two fields.
        dest.writeParcelable(userStatus, flags)
        dest.writeParcelable(comparisonUserStatus, flags)
        dest.writeString(checkInLink)
        // A null list stays null after the round trip, unlike campaigns and sportTypes. Android's
        // writeStringList marks null with a size of -1, and createStringArrayList turns that mark
        // back into null.
        dest.writeStringList(checkInRestrictions)
        if (additionalInfo != null) {
            dest.writeInt(1)
            additionalInfo.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (marketingConsent != null) {
            dest.writeInt(1)
            marketingConsent.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // Lists are written as their size followed by the elements
        dest.writeInt(campaigns?.size ?: 0)
        // A null campaigns is written as an empty list. The reader always rebuilds a list here,
        // so a parcelled copy never has null campaigns.
        for (campaign in campaigns.orEmpty()) {
            // Each campaign is written without its own presence flag, so the reader depends
            // entirely on the count written just before.
            campaign.writeToParcel(dest, 0)
        }
        if (promotion != null) {
            dest.writeInt(1)
            promotion.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(countryLeaderboardLink)
        // A null sportTypes is also written as an empty list. For example, [1, 3] is written as
        // 2, 1, 3: the count comes first, then each value.
        dest.writeInt(sportTypes?.size ?: 0)
        for (sportType in sportTypes.orEmpty()) {
            dest.writeInt(sportType)
        }
        // These last four values are read inside the constructor call at the end of
        // createFromParcel, not into locals.
        dest.writeInt(if (isChangeMaker) 1 else 0)
        dest.writeString(ownerId)
        dest.writeInt(if (isVirtual) 1 else 0)
        dest.writeInt(if (isCommunityLeaderboardEnabled) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CompetitionChallenge> {
        /**
         * Every read here mirrors one write in writeToParcel, in the same position. For example,
         * the int read for location decides whether Location's creator runs at all; 0 yields null
         * and the next read moves on to restrictions.
         */
        override fun createFromParcel(parcel: Parcel): CompetitionChallenge {
            val id = parcel.readString()
            val slug = parcel.readString()
            val type = parcel.readString()
            val state = parcel.readString()
            val title = parcel.readString()
            val bannerUrl = parcel.readString()
            val description = parcel.readString()
            val startTime = parcel.readLong()
            val startTimeTimezoneOffset = parcel.readLong()
            val endTime = parcel.readLong()
            val endTimeTimezoneOffset = parcel.readLong()
            val isLocalTime = parcel.readInt() != 0
            // The presence int must be consumed even when the value turns out to be null; skipping
            // it would misalign the reads that follow.
            val location = if (parcel.readInt() != 0) Location.CREATOR.createFromParcel(parcel) as Location else null
            val restrictions =
                if (parcel.readInt() != 0) Restrictions.CREATOR.createFromParcel(parcel) as Restrictions else null
            val eventGroup =
                if (parcel.readInt() != 0) EventGroup.CREATOR.createFromParcel(parcel) as EventGroup else null
            val metric = parcel.readString()
            val goal = parcel.readLong()
            // The class loader of this class resolves the class that writeParcelable recorded for
            // each status.
            val userStatus: UserStatus? = parcel.readParcelable(CompetitionChallenge::class.java.classLoader)
            val comparisonUserStatus: UserStatus? =
                parcel.readParcelable(CompetitionChallenge::class.java.classLoader)
            val checkInLink = parcel.readString()
            val checkInRestrictions = parcel.createStringArrayList()
            val additionalInfo =
                if (parcel.readInt() != 0) AdditionalInfo.CREATOR.createFromParcel(parcel) as AdditionalInfo else null
            val marketingConsent =
                if (parcel.readInt() != 0) MarketingConsent.CREATOR.createFromParcel(parcel) as MarketingConsent else null
            // A count of 0 still yields an empty list, never null, and the repeat block then reads
            // nothing.
            val campaignCount = parcel.readInt()
            // The list is presized to the count read from the parcel, and then exactly that many
            // campaigns are appended.
            val campaigns = ArrayList<Campaign>(campaignCount)
            repeat(campaignCount) {
                campaigns.add(Campaign.CREATOR.createFromParcel(parcel) as Campaign)
            }
            val promotion =
                if (parcel.readInt() != 0) Promotion.CREATOR.createFromParcel(parcel) as Promotion else null
            val countryLeaderboardLink = parcel.readString()
            val sportTypeCount = parcel.readInt()
            val sportTypes = ArrayList<Int>(sportTypeCount)
            // For the written sequence 2, 1, 3, the count is 2 and the loop reads 1 and then 3.
            repeat(sportTypeCount) {
                sportTypes.add(parcel.readInt())
            }
            // Kotlin evaluates named arguments in the order they appear at the call site. The
            // reads for isChangeMaker, ownerId, isVirtual and isCommunityLeaderboardEnabled
            // therefore run last, in that order, matching the end of writeToParcel. Reordering
            // those arguments would change the read order.
            return CompetitionChallenge(
                id = id,
                slug = slug,
                type = type,
                state = state,
                title = title,
                bannerUrl = bannerUrl,
                description = description,
                startTime = startTime,
                startTimeTimezoneOffset = startTimeTimezoneOffset,
                endTime = endTime,
                endTimeTimezoneOffset = endTimeTimezoneOffset,
                isLocalTime = isLocalTime,
                location = location,
                restrictions = restrictions,
                eventGroup = eventGroup,
                metric = metric,
                goal = goal,
                userStatus = userStatus,
                comparisonUserStatus = comparisonUserStatus,
                checkInLink = checkInLink,
                checkInRestrictions = checkInRestrictions,
                additionalInfo = additionalInfo,
                marketingConsent = marketingConsent,
                campaigns = campaigns,
                promotion = promotion,
                countryLeaderboardLink = countryLeaderboardLink,
                sportTypes = sportTypes,
                isChangeMaker = parcel.readInt() != 0,
                ownerId = parcel.readString(),
                isVirtual = parcel.readInt() != 0,
                isCommunityLeaderboardEnabled = parcel.readInt() != 0,
            )
        }

        /**
         * Returns an array of nulls with the requested size, as the Parcelable.Creator contract
         * requires for typed array reads.
         */
        override fun newArray(size: Int) = arrayOfNulls<CompetitionChallenge>(size)
    }
}
