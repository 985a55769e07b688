/*
 * Holds the data for a collaboration challenge and lets it be passed between Android components
 * through a Parcel. writeToParcel writes every constructor property in a fixed sequence, and
 * CREATOR.createFromParcel reads the values back in that same sequence and passes them to the
 * constructor by position. Nullable nested objects are preceded by an int flag of 0 or 1, booleans
 * are written as 1 or 0, the int and Campaign lists are written as a count followed by their
 * items, and the metric is written as its enum name. Any field that is added, removed or moved on
 * one side must be changed the same way on the other, or every later read picks up the wrong
 * bytes.
 */
package com.dradatro.android.network.events.domain

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.network.events.domain.campaign.Campaign
import com.dradatro.android.network.events.domain.info.AdditionalInfo
import com.dradatro.android.network.events.domain.location.EventLocation
import com.dradatro.android.network.events.domain.marketing.MarketingConsent
import com.dradatro.android.network.events.domain.promotion.EventPromotion
import com.dradatro.android.network.events.domain.restrictions.Restrictions
import com.dradatro.android.network.events.domain.user.UserStatus

/**
 * Parameter order matters because createFromParcel passes its arguments by position.
 * completionStatus is the only property that does not override a member of Challenge.
 */
data class CollaborationChallenge(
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
    override var goal: Long = 0,
    override var campaigns: List<Campaign> = emptyList(),
    override val allowedSampleTypes: List<String>,
    override val allowedManualRunSessions: Boolean,
    override val public: Boolean,
    override val sponsor: String?,
    override val promotion: EventPromotion?,
    override val additionalInfo: AdditionalInfo?,
    override val isChangeMaker: Boolean,
    override val communityLeaderboardEnabled: Boolean,
    override val isVirtual: Boolean,
    override val membershipSignupPoints: Boolean,
    var completionStatus: String? = null
) : Challenge() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollaborationChallenge> = object : Parcelable.Creator<CollaborationChallenge> {
            override fun createFromParcel(source: Parcel): CollaborationChallenge {
                // Arguments follow writeToParcel exactly: four strings, four longs, the
                // isLocalTime int, then the location and restrictions flag-plus-object pairs, and
                // so on. The non-null asserts on strings match properties that are written from
                // non-null String values. Each boolean is read as readInt() != 0, so any non-zero
                // int counts as true.
                return CollaborationChallenge(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readLong(),
                    source.readLong(),
                    source.readLong(),
                    source.readLong(),
                    source.readInt() != 0,
                    if (source.readInt() == 0) null else EventLocation.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else Restrictions.CREATOR.createFromParcel(source),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt().let { size ->
                        ArrayList<Int>(size).apply { repeat(size) { add(source.readInt()) } }
                    },
                    source.createStringArrayList()!!,
                    if (source.readInt() == 0) null else EventGroup.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else MarketingConsent.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(source),
                    EventMetric.valueOf(source.readString()!!),
                    source.readLong(),
                    source.readInt().let { size ->
                        ArrayList<Campaign>(size).apply {
                            // The count is read first and then that many Campaign objects are read
                            // with Campaign.CREATOR. A count of 0 yields an empty list.
                            repeat(size) { add(Campaign.CREATOR.createFromParcel(source)) }
                        }
                    },
                    source.createStringArrayList()!!,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readString(),
                    if (source.readInt() == 0) null else EventPromotion.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else AdditionalInfo.createFromParcel(source),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readString()
                )
            }

            // Parcel uses this when it reads an array of this type, and it fills the new array
            // with nulls.
            override fun newArray(size: Int): Array<CollaborationChallenge?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Returns 0 because no special contents, such as file descriptors, are flagged.
    override fun describeContents(): Int = 0

    // The write order here is the contract that createFromParcel reads against.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(slug)
        dest.writeString(state)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeLong(startTime)
        dest.writeLong(startTimeTimezoneOffset)
        dest.writeLong(endTime)
        dest.writeLong(endTimeTimezoneOffset)
        // Written as 1 or 0 because the reader checks readInt() != 0.
        dest.writeInt((if (isLocalTime) 1 else 0))
        // The presence flag comes first. On read, 0 becomes null and any other value makes the
        // reader parse an EventLocation. location is a val, so after the null check it smart-casts
        // and can be called directly.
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
        dest.writeString(id)
        dest.writeString(type)
        dest.writeString(ownerId)
        dest.writeString(badgeUrl)
        dest.writeString(bannerUrl)
        dest.writeString(checkInLink)
        dest.writeString(ownerGroupId)
        dest.writeString(countryLeaderboardLink)
        // The size goes ahead of the items. For example, [1, 5] is written as 2, 1, 5, and the
        // reader builds an ArrayList of size 2 from that.
        dest.writeInt(sportTypes.size)
        for (sportType in sportTypes) {
            dest.writeInt(sportType)
        }
        // This is paired with createStringArrayList on the read side.
        dest.writeStringList(checkinRestrictions)
        if (eventGroup == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // eventGroup is a var, so the compiler cannot smart-cast it after the null check, and
            // the safe call is used instead. The same holds for the next three blocks.
            eventGroup?.writeToParcel(dest, flags)
        }
        if (userStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            userStatus?.writeToParcel(dest, flags)
        }
        if (marketingConsent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            marketingConsent?.writeToParcel(dest, flags)
        }
        if (comparisonUser == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            comparisonUser?.writeToParcel(dest, flags)
        }
        // The enum is stored by its name and turned back into a constant with EventMetric.valueOf.
        // Renaming a constant changes what gets written.
        dest.writeString(metric.name)
        dest.writeLong(goal)
        // The campaign count is written first, then each campaign writes itself. This matches the
        // loop that reads Campaign.CREATOR on the other side.
        dest.writeInt(campaigns.size)
        for (campaign in campaigns) {
            campaign.writeToParcel(dest, flags)
        }
        dest.writeStringList(allowedSampleTypes)
        dest.writeInt((if (allowedManualRunSessions) 1 else 0))
        dest.writeInt((if (public) 1 else 0))
        // A nullable string needs no presence flag, because the matching readString call returns
        // the null without an assert.
        dest.writeString(sponsor)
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

        // These four flags are read back, in this same order, as the last four ints before
        // completionStatus.
        dest.writeInt(if (isChangeMaker) 1 else 0)
        dest.writeInt(if (communityLeaderboardEnabled) 1 else 0)
        dest.writeInt(if (isVirtual) 1 else 0)
        dest.writeInt(if (membershipSignupPoints) 1 else 0)
        // This is the final field. It is nullable and is read with a plain readString.
        dest.writeString(completionStatus)
    }
}
