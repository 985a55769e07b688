/*
 * Models a streak challenge event and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens every constructor property into a Parcel in a fixed order, and the
 * companion CREATOR reads them back in exactly that order to rebuild the object, so the two
 * methods define one wire format and must always change together. Nullable nested objects are
 * preceded by an int presence flag, int and campaign lists by their size, booleans travel as 0 or
 * 1, and the metric enum travels by its name. The two properties not overridden from Challenge,
 * timeSpan and frequency, come last in the format.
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
 * The var properties with defaults can be assigned after construction; since writeToParcel and
 * CREATOR both cover them, later assignments survive a parcel round trip, and as
 * primary-constructor properties they also take part in the generated equals, hashCode and copy.
 */
data class StreakChallenge(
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
    override val allowedSampleTypes: List<String>,
    override val allowedManualRunSessions: Boolean,
    override val public: Boolean,
    override val sponsor: String?,
    override val promotion: EventPromotion?,
    override val additionalInfo: AdditionalInfo?,
    override val isChangeMaker: Boolean,
    override val communityLeaderboardEnabled: Boolean,
    override val isVirtual: Boolean,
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
    override var metric: EventMetric = EventMetric.UNDEFINED_EVENT,
    override var goal: Long = 0L,
    override var campaigns: List<Campaign> = emptyList(),
    override var eventGroup: EventGroup? = null,
    override var userStatus: UserStatus? = null,
    override var marketingConsent: MarketingConsent? = null,
    override var comparisonUser: UserStatus? = null,
    override val membershipSignupPoints: Boolean,
    val timeSpan: Int,
    val frequency: Int,
) : Challenge() {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StreakChallenge> {

            // Every read must mirror a write in writeToParcel, because one skipped or reordered
            // read shifts all later values. Strings read with !! throw NullPointerException if the
            // slot held null; sponsor is the only string read as nullable.
            override fun createFromParcel(parcel: Parcel): StreakChallenge = StreakChallenge(
                slug = parcel.readString()!!,
                state = parcel.readString()!!,
                title = parcel.readString()!!,
                description = parcel.readString()!!,
                startTime = parcel.readLong(),
                startTimeTimezoneOffset = parcel.readLong(),
                endTime = parcel.readLong(),
                endTimeTimezoneOffset = parcel.readLong(),
                isLocalTime = parcel.readInt() != 0,
                location = if (parcel.readInt() == 0) null else EventLocation.CREATOR.createFromParcel(parcel),
                restrictions = if (parcel.readInt() == 0) null else Restrictions.CREATOR.createFromParcel(parcel),
                allowedSampleTypes = parcel.createStringArrayList()!!,
                allowedManualRunSessions = parcel.readInt() != 0,
                public = parcel.readInt() != 0,
                sponsor = parcel.readString(),
                promotion = if (parcel.readInt() == 0) null else EventPromotion.CREATOR.createFromParcel(parcel),
                additionalInfo = if (parcel.readInt() == 0) null else AdditionalInfo.createFromParcel(parcel),
                isChangeMaker = parcel.readInt() != 0,
                communityLeaderboardEnabled = parcel.readInt() != 0,
                isVirtual = parcel.readInt() != 0,
                id = parcel.readString()!!,
                type = parcel.readString()!!,
                ownerId = parcel.readString()!!,
                badgeUrl = parcel.readString()!!,
                bannerUrl = parcel.readString()!!,
                checkInLink = parcel.readString()!!,
                ownerGroupId = parcel.readString()!!,
                countryLeaderboardLink = parcel.readString()!!,
                sportTypes = run {
                    // size-prefixed list of ints
                    val size = parcel.readInt()
                    // A size of 0 gives an empty list and no further reads; a negative size from a
                    // corrupt parcel makes this ArrayList constructor throw
                    // IllegalArgumentException.
                    val list = ArrayList<Int>(size)
                    for (i in 0 until size) {
                        list.add(parcel.readInt())
                    }
                    list
                },
                checkinRestrictions = parcel.createStringArrayList()!!,
                metric = EventMetric.valueOf(parcel.readString()!!),
                goal = parcel.readLong(),
                campaigns = run {
                    // size-prefixed list of parcelled campaigns
                    val size = parcel.readInt()
                    val list = ArrayList<Campaign>(size)
                    for (i in 0 until size) {
                        // Each campaign is read inline by its CREATOR with no per-item presence
                        // flag, matching writeToParcel, which writes every element directly.
                        list.add(Campaign.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                eventGroup = if (parcel.readInt() == 0) null else EventGroup.CREATOR.createFromParcel(parcel),
                userStatus = if (parcel.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(parcel),
                marketingConsent = if (parcel.readInt() == 0) null else MarketingConsent.CREATOR.createFromParcel(parcel),
                comparisonUser = if (parcel.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(parcel),
                membershipSignupPoints = parcel.readInt() != 0,
                timeSpan = parcel.readInt(),
                frequency = parcel.readInt()
            )

            // Required by Parcelable.Creator for building typed arrays; the slots start null and
            // are filled by the caller.
            override fun newArray(size: Int): Array<StreakChallenge?> = arrayOfNulls(size)
        }
    }

    // Returns 0 because the parcel carries no file descriptors, so the CONTENTS_FILE_DESCRIPTOR
    // flag is never set.
    override fun describeContents(): Int = 0

    // Writes the format CREATOR reads; the flags value is passed unchanged to each nested
    // writeToParcel.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(slug)
        parcel.writeString(state)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeLong(startTime)
        parcel.writeLong(startTimeTimezoneOffset)
        parcel.writeLong(endTime)
        parcel.writeLong(endTimeTimezoneOffset)
        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isLocalTime) 1 else 0)

        // A 0 marks null; a 1 is followed by the nested object's own fields written inline. The
        // smart cast to non-null works directly here because location is a val.
        if (location == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            location.writeToParcel(parcel, flags)
        }

        if (restrictions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            restrictions.writeToParcel(parcel, flags)
        }

        // Pairs with createStringArrayList in CREATOR; the list here is non-null, so the reader's
        // !! holds for parcels written by this method.
        parcel.writeStringList(allowedSampleTypes)
        parcel.writeInt(if (allowedManualRunSessions) 1 else 0)
        parcel.writeInt(if (public) 1 else 0)
        // writeString accepts null, which is why sponsor needs no presence flag.
        parcel.writeString(sponsor)

        if (promotion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            promotion.writeToParcel(parcel, flags)
        }

        if (additionalInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            additionalInfo.writeToParcel(parcel, flags)
        }

        parcel.writeInt(if (isChangeMaker) 1 else 0)
        parcel.writeInt(if (communityLeaderboardEnabled) 1 else 0)
        parcel.writeInt(if (isVirtual) 1 else 0)
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(ownerId)
        parcel.writeString(badgeUrl)
        parcel.writeString(bannerUrl)
        parcel.writeString(checkInLink)
        parcel.writeString(ownerGroupId)
        parcel.writeString(countryLeaderboardLink)
        // The size is written first, then each element; for example sportTypes [1, 5] becomes the
        // ints 2, 1, 5, and CREATOR reads 2 and then loops twice.
        parcel.writeInt(sportTypes.size)
        for (sportType in sportTypes) {
            parcel.writeInt(sportType)
        }
        parcel.writeStringList(checkinRestrictions)
        // The enum is stored by name and restored with EventMetric.valueOf, which throws
        // IllegalArgumentException if the name no longer matches a constant.
        parcel.writeString(metric.name)
        parcel.writeLong(goal)
        // Campaigns use the same size-prefixed layout as sportTypes, with each element delegating
        // to its own writeToParcel.
        parcel.writeInt(campaigns.size)
        for (campaign in campaigns) {
            campaign.writeToParcel(parcel, flags)
        }

        // eventGroup is a var, so Kotlin cannot smart-cast the property after the null check;
        // copying it into a local val allows the non-null call and keeps the check and the write
        // on the same value.
        val eventGroup = eventGroup
        if (eventGroup == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            eventGroup.writeToParcel(parcel, flags)
        }

        // Same local copy as eventGroup, since userStatus is also a var; comparisonUser below
        // reuses the UserStatus format with its own presence flag.
        val userStatus = userStatus
        if (userStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userStatus.writeToParcel(parcel, flags)
        }

        val marketingConsent = marketingConsent
        if (marketingConsent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            marketingConsent.writeToParcel(parcel, flags)
        }

        val comparisonUser = comparisonUser
        if (comparisonUser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            comparisonUser.writeToParcel(parcel, flags)
        }

        // timeSpan and frequency are the final two ints, so CREATOR must read them last, after
        // membershipSignupPoints.
        parcel.writeInt(if (membershipSignupPoints) 1 else 0)
        parcel.writeInt(timeSpan)
        parcel.writeInt(frequency)
    }
}
