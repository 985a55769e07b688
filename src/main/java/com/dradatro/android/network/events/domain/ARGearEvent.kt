/*
 * Defines an event type that can be flattened into an Android Parcel and rebuilt from one.
 * writeToParcel writes every property in a fixed order, and CREATOR.createFromParcel reads them
 * back in exactly that order, so a field added, removed or moved on one side must change on the
 * other too. Each nullable nested object is written as an int flag, 0 for null or 1 for present,
 * followed by that object's own parcel data, which its type's CREATOR reads back. Booleans travel
 * as ints.
 */
package com.dradatro.android.network.events.domain

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.network.events.domain.location.EventLocation
import com.dradatro.android.network.events.domain.marketing.MarketingConsent
import com.dradatro.android.network.events.domain.restrictions.Restrictions
import com.dradatro.android.network.events.domain.user.UserStatus

/**
 * The val parameters must be given at construction, while the var ones default to empty strings,
 * empty lists or null, so callers can create the event first and fill those fields in later.
 */
data class ARGearEvent(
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
    override var comparisonUser: UserStatus? = null
) : Event() {
    /**
     * Returning 0 reports that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents() = 0
    /**
     * with(dest) returns its last expression, so the trailing Unit keeps the return type Unit, as
     * Parcelable.writeToParcel expects.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(slug)
        writeString(state)
        writeString(title)
        writeString(description)
        writeLong(startTime)
        writeLong(startTimeTimezoneOffset)
        writeLong(endTime)
        writeLong(endTimeTimezoneOffset)
        // The reader turns this back with readInt() != 0, so 1 becomes true and 0 becomes false.
        writeInt(if (isLocalTime) 1 else 0)
        // The presence flag must come before the payload because createFromParcel reads the int
        // first and only calls EventLocation.CREATOR when it is not 0.
        location.let {
            if (it == null) writeInt(0) else {
                writeInt(1)
                it.writeToParcel(this, flags)
            }
        }
        restrictions.let {
            if (it == null) writeInt(0) else {
                writeInt(1)
                it.writeToParcel(this, flags)
            }
        }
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
        // size first, then the entries, as read back in createFromParcel
        writeInt(sportTypes.size)
        sportTypes.forEach { writeInt(it) }
        // Paired with createStringArrayList on the read side, and it sits between sportTypes and
        // eventGroup in both methods.
        writeStringList(checkinRestrictions)
        eventGroup.let {
            if (it == null) writeInt(0) else {
                writeInt(1)
                it.writeToParcel(this, flags)
            }
        }
        userStatus.let {
            if (it == null) writeInt(0) else {
                writeInt(1)
                it.writeToParcel(this, flags)
            }
        }
        marketingConsent.let {
            if (it == null) writeInt(0) else {
                writeInt(1)
                it.writeToParcel(this, flags)
            }
        }
        // comparisonUser has the same type as userStatus, so it is read back with
        // UserStatus.CREATOR in the matching last position.
        comparisonUser.let {
            if (it == null) writeInt(0) else {
                writeInt(1)
                it.writeToParcel(this, flags)
            }
        }
        Unit
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ARGearEvent> {
            override fun createFromParcel(source: Parcel) = with(source) {
                // The named arguments follow the write order exactly, since each read call takes
                // the next value from the parcel's current position; the !! on readString holds
                // because every string was written from a non-null property.
                ARGearEvent(
                    slug = readString()!!,
                    state = readString()!!,
                    title = readString()!!,
                    description = readString()!!,
                    startTime = readLong(),
                    startTimeTimezoneOffset = readLong(),
                    endTime = readLong(),
                    endTimeTimezoneOffset = readLong(),
                    isLocalTime = readInt() != 0,
                    location = if (readInt() == 0) null else EventLocation.CREATOR.createFromParcel(
                        source
                    ),
                    restrictions = if (readInt() == 0) null else Restrictions.CREATOR.createFromParcel(
                        source
                    ),
                    isChangeMaker = readInt() != 0,
                    isVirtual = readInt() != 0,
                    id = readString()!!,
                    type = readString()!!,
                    ownerId = readString()!!,
                    badgeUrl = readString()!!,
                    bannerUrl = readString()!!,
                    checkInLink = readString()!!,
                    ownerGroupId = readString()!!,
                    countryLeaderboardLink = readString()!!,
                    sportTypes = ArrayList<Int>().apply {
                        repeat(readInt()) { add(readInt()) }
                    },
                    checkinRestrictions = createStringArrayList()!!,
                    eventGroup = if (readInt() == 0) null else EventGroup.CREATOR.createFromParcel(
                        source
                    ),
                    userStatus = if (readInt() == 0) null else UserStatus.CREATOR.createFromParcel(
                        source
                    ),
                    marketingConsent = if (readInt() == 0) null else MarketingConsent.CREATOR.createFromParcel(
                        source
                    ),
                    comparisonUser = if (readInt() == 0) null else UserStatus.CREATOR.createFromParcel(
                        source
                    ),
                )
            }

            // Gives Android a typed array of nulls of the requested size to fill when it unparcels
            // arrays of events.
            override fun newArray(size: Int) = arrayOfNulls<ARGearEvent?>(size)
        }
    }
}
