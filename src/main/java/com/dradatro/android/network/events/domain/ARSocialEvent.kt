/*
 * Holds one social event's fields and carries them across Android Parcel boundaries. writeToParcel
 * writes every field in a fixed sequence, and the Parcel constructor, reached through CREATOR,
 * reads them back in the same sequence, so the two must always change together. Each nullable
 * nested object is preceded by an int flag that is 1 when present and 0 when absent.
 */
package com.dradatro.android.network.events.domain

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.network.events.domain.location.EventLocation
import com.dradatro.android.network.events.domain.marketing.MarketingConsent
import com.dradatro.android.network.events.domain.restrictions.Restrictions
import com.dradatro.android.network.events.domain.user.UserStatus

/**
 * The first thirteen parameters are required and read-only, while the rest are vars with empty
 * defaults that can be set after construction.
 */
data class ARSocialEvent(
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
        override val restrictions: Restrictions,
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
        override var comparisonUser: UserStatus? = null
) : Event(), Parcelable {
    /**
     * Reads values in exactly the order writeToParcel wrote them, and any mismatch shifts every
     * later read. Each !! throws if a null string was stored, which writeToParcel does not do
     * because those fields are non-null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readInt() != 0,
            parcel.readInt().takeIf { it != 0 }?.run { EventLocation.CREATOR.createFromParcel(parcel) },
            Restrictions.CREATOR.createFromParcel(parcel),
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
            (0 until parcel.readInt()).map { parcel.readInt() },
            parcel.createStringArrayList()!!,
            parcel.takeIf { it.readInt() != 0 }?.run { EventGroup.CREATOR.createFromParcel(parcel) },
            parcel.takeIf { it.readInt() != 0 }?.run { UserStatus.CREATOR.createFromParcel(parcel) },
            parcel.takeIf { it.readInt() != 0 }?.run { MarketingConsent.CREATOR.createFromParcel(parcel) },
            parcel.takeIf { it.readInt() != 0 }?.run { UserStatus.CREATOR.createFromParcel(parcel) })

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(slug)
        writeString(state)
        writeString(title)
        writeString(description)
        writeLong(startTime)
        writeLong(startTimeTimezoneOffset)
        writeLong(endTime)
        writeLong(endTimeTimezoneOffset)
        writeInt(if (isLocalTime) 1 else 0)
        // Inside run, writeToParcel resolves to the location's own method, so its fields follow
        // the flag 1; when location is null, only 0 is written.
        location?.run {
            writeInt(1)
            writeToParcel(parcel, flags)
        } ?: run { writeInt(0) }
        // Restrictions is non-null, so it is written with no flag and read back unconditionally.
        restrictions.writeToParcel(parcel, flags)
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
        // size first, then the entries
        writeInt(sportTypes.size)
        sportTypes.forEach { it ->
            writeInt(it)
        }
        // Carries its own length prefix, which createStringArrayList expects on the read side.
        writeStringList(checkinRestrictions)
        eventGroup?.run {
            writeInt(1)
            writeToParcel(parcel, flags)
        } ?: run { writeInt(0) }
        userStatus?.run {
            writeInt(1)
            writeToParcel(parcel, flags)
        } ?: run { writeInt(0) }
        marketingConsent?.run {
            writeInt(1)
            writeToParcel(parcel, flags)
        } ?: run { writeInt(0) }
        comparisonUser?.run {
            writeInt(1)
            writeToParcel(parcel, flags)
        } ?: run { writeInt(0) }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ARSocialEvent> {
            override fun createFromParcel(parcel: Parcel) = ARSocialEvent(parcel)
            // Returns an array of nulls for the caller to fill.
            override fun newArray(size: Int): Array<ARSocialEvent?> = arrayOfNulls(size)
        }
    }
}
