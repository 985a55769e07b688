/*
 * Holds one event record and flattens it into an Android Parcel and back. writeToParcel writes the
 * fields in a fixed order, and CREATOR reads them back in that same order. Each nullable nested
 * object is preceded by an int flag, 1 for present and 0 for absent, and sportTypes is preceded by
 * its size. A field added, removed or moved must change in both places alike, or every later read
 * is misaligned.
 */
package com.dradatro.android.network.events.domain

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.network.events.domain.location.EventLocation
import com.dradatro.android.network.events.domain.marketing.MarketingConsent
import com.dradatro.android.network.events.domain.restrictions.Restrictions
import com.dradatro.android.network.events.domain.user.UserStatus

/**
 * The first thirteen properties are required vals. The rest are vars with defaults of empty
 * strings, empty lists or null, so a caller can build an event from the required values alone and
 * assign the others later.
 */
data class ARRecoveryEvent(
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
    override var sportTypes: List<Int> = emptyList(),
    override var checkinRestrictions: List<String> = emptyList(),
    override var eventGroup: EventGroup? = null,
    override var userStatus: UserStatus? = null,
    override var marketingConsent: MarketingConsent? = null,
    override var comparisonUser: UserStatus? = null,
) : Event() {

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<ARRecoveryEvent> {
                // Reads the flag int before each nullable object. A 0 gives null and reads nothing
                // more; any other value hands the parcel to that type's CREATOR, which consumes
                // the nested fields that type wrote.
                override fun createFromParcel(parcel: Parcel) =
                    ARRecoveryEvent(
                        slug = parcel.readString(),
                        state = parcel.readString(),
                        title = parcel.readString(),
                        description = parcel.readString(),
                        startTime = parcel.readLong(),
                        startTimeTimezoneOffset = parcel.readLong(),
                        endTime = parcel.readLong(),
                        endTimeTimezoneOffset = parcel.readLong(),
                        isLocalTime = parcel.readInt() != 0,
                        location = if (parcel.readInt() == 0) null else com.dradatro.android.network.events.domain.location.EventLocation.CREATOR.createFromParcel(parcel),
                        restrictions = if (parcel.readInt() == 0) null else com.dradatro.android.network.events.domain.restrictions.Restrictions.CREATOR.createFromParcel(parcel),
                        isChangeMaker = parcel.readInt() != 0,
                        isVirtual = parcel.readInt() != 0,
                        id = parcel.readString(),
                        type = parcel.readString(),
                        ownerId = parcel.readString(),
                        badgeUrl = parcel.readString(),
                        bannerUrl = parcel.readString(),
                        checkInLink = parcel.readString(),
                        ownerGroupId = parcel.readString(),
                        countryLeaderboardLink = parcel.readString(),
                        // size-prefixed list of ints
                        sportTypes = parcel.readInt().let { size ->
                            ArrayList<Int>(size).also { list ->
                                repeat(size) {
                                    // Example: for sportTypes [3, 7] the writer emitted 2, 3, 7,
                                    // so size is 2 and two reads rebuild [3, 7]. A size of 0 reads
                                    // nothing and gives an empty list.
                                    list.add(parcel.readInt())
                                }
                            }
                        },
                        checkinRestrictions = parcel.createStringArrayList(),
                        eventGroup = if (parcel.readInt() == 0) null else com.dradatro.android.network.events.domain.EventGroup.CREATOR.createFromParcel(parcel),
                        userStatus = if (parcel.readInt() == 0) null else com.dradatro.android.network.events.domain.user.UserStatus.CREATOR.createFromParcel(parcel),
                        marketingConsent = if (parcel.readInt() == 0) null else com.dradatro.android.network.events.domain.marketing.MarketingConsent.CREATOR.createFromParcel(parcel),
                        comparisonUser = if (parcel.readInt() == 0) null else com.dradatro.android.network.events.domain.user.UserStatus.CREATOR.createFromParcel(parcel),
                    )

                // Returns an array of the requested size with every slot null, which callers then
                // fill.
                override fun newArray(size: Int) = arrayOfNulls<ARRecoveryEvent?>(size)
            }
    }

    /**
     * The order here is the contract that createFromParcel mirrors step by step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(slug)
            writeString(state)
            writeString(title)
            writeString(description)
            writeLong(startTime)
            writeLong(startTimeTimezoneOffset)
            writeLong(endTime)
            writeLong(endTimeTimezoneOffset)
            // Booleans travel as ints, and the reader takes any nonzero value as true.
            writeInt(if (isLocalTime) 1 else 0)
            // Inside apply, writeInt(1) resolves to the parcel from the enclosing with, while
            // writeToParcel runs on location itself. apply returns its non-null receiver, so the
            // elvis writeInt(0) runs only when location is null.
            location?.apply {
                writeInt(1)
                writeToParcel(parcel, flags)
            } ?: writeInt(0)
            restrictions?.apply {
                writeInt(1)
                writeToParcel(parcel, flags)
            } ?: writeInt(0)
            writeInt(if (isChangeMaker) 1 else 0)
            writeInt(if (isVirtual) 1 else 0)
            writeString(id)
            writeString(type)
            writeString(ownerId)
            writeString(badgeUrl)
            writeString(bannerUrl)
            writeString(checkInLink)
            writeString(ownerGroupId)
            writeString(countryLeaderboardLink)
            // The count comes before the elements so the reader knows how many ints to read.
            writeInt(sportTypes.size)
            for (sportType in sportTypes) {
                writeInt(sportType)
            }
            // This pairs with createStringArrayList on the read side, which reads the length that
            // writeStringList writes first.
            writeStringList(checkinRestrictions)
            eventGroup?.apply {
                writeInt(1)
                writeToParcel(parcel, flags)
            } ?: writeInt(0)
            userStatus?.apply {
                writeInt(1)
                writeToParcel(parcel, flags)
            } ?: writeInt(0)
            marketingConsent?.apply {
                writeInt(1)
                writeToParcel(parcel, flags)
            } ?: writeInt(0)
            comparisonUser?.apply {
                writeInt(1)
                writeToParcel(parcel, flags)
            } ?: writeInt(0)
        }
    }

    /**
     * Returning 0 declares that the flattened data holds no special objects such as file
     * descriptors.
     */
    override fun describeContents() = 0
}
