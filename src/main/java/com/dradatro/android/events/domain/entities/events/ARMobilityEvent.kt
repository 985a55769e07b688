/*
 * Holds one AR mobility event as an Event: its times, location, restrictions, group, user status
 * and links. It also flattens that event into an Android Parcel and rebuilds it from one.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel must read them
 * back in exactly that order. Each nullable nested object is preceded by an int flag, 0 for null
 * and 1 for present. Adding, removing or moving a field in one method without the other shifts
 * every later read.
 */
package com.dradatro.android.events.domain.entities.events

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.events.domain.entities.groups.EventGroup
import com.dradatro.android.events.domain.entities.location.EventLocation
import com.dradatro.android.events.domain.entities.marketing.MarketingConsent
import com.dradatro.android.events.domain.entities.restrictions.Restrictions
import com.dradatro.android.events.domain.entities.user.UserStatus

data class ARMobilityEvent(
    override val slug: String,
    val state: String,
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
    val activityId: String?
) : Event, Parcelable {
    /**
     * Returns 0, so no special objects such as file descriptors are flagged in the marshalled
     * contents.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(slug)
        out.writeString(state)
        out.writeString(title)
        out.writeString(description)
        out.writeLong(startTime)
        out.writeLong(endTime)
        // Booleans travel as ints, 1 for true and 0 for false; the reader treats any nonzero value
        // as true.
        out.writeInt(if (isLocalTime) 1 else 0)
        // The presence flag comes before the nested location, so the reader calls
        // EventLocation.CREATOR only when it reads 1.
        if (location == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            location.writeToParcel(out, flags)
        }
        out.writeInt(if (isChangeMaker) 1 else 0)
        out.writeInt(if (isVirtual) 1 else 0)
        if (restrictions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // restrictions is a var, so it cannot be smart-cast after the null check and is
            // reached through a safe call instead.
            restrictions?.writeToParcel(out, flags)
        }
        out.writeString(id)
        out.writeString(type)
        out.writeString(ownerId)
        out.writeString(badgeUrl)
        out.writeString(bannerUrl)
        out.writeString(checkInLink)
        out.writeString(ownerGroupId)
        out.writeString(countryLeaderboardLink)
        // list size first, then each sport type id
        out.writeInt(sportTypes.size)
        // For sportTypes [3, 7], the parcel gets three ints in a row: 2, 3, 7.
        for (sportType in sportTypes) {
            out.writeInt(sportType)
        }
        // Written with writeStringList and read back with createStringArrayList; the reader
        // applies !! and expects a non-null list.
        out.writeStringList(checkinRestrictions)
        if (eventGroup == null) out.writeInt(0) else {
            out.writeInt(1)
            // eventGroup is a var, so the non-null assertion stands in for a smart cast after the
            // check above.
            eventGroup!!.writeToParcel(out, flags)
        }
        if (userStatus == null) out.writeInt(0) else {
            out.writeInt(1)
            userStatus.writeToParcel(out, flags)
        }
        if (marketingConsent == null) out.writeInt(0) else {
            out.writeInt(1)
            marketingConsent.writeToParcel(out, flags)
        }
        if (comparisonUser == null) out.writeInt(0) else {
            out.writeInt(1)
            comparisonUser?.writeToParcel(out, flags)
        }
        // activityId is the only String written that may be null; the reader keeps it nullable
        // instead of applying !!.
        out.writeString(activityId)
    }

    companion object CREATOR : Parcelable.Creator<ARMobilityEvent> {
        /**
         * The named arguments are evaluated top to bottom, which keeps each read in step with the
         * write order above. The !! on each required string fails if the parcel holds null at that
         * spot.
         */
        override fun createFromParcel(parcel: Parcel): ARMobilityEvent = ARMobilityEvent(
            slug = parcel.readString()!!,
            state = parcel.readString()!!,
            title = parcel.readString()!!,
            description = parcel.readString()!!,
            startTime = parcel.readLong(),
            endTime = parcel.readLong(),
            isLocalTime = parcel.readInt() != 0,
            location = if (parcel.readInt() == 0) null else EventLocation.CREATOR.createFromParcel(parcel),
            isChangeMaker = parcel.readInt() != 0,
            isVirtual = parcel.readInt() != 0,
            restrictions = if (parcel.readInt() == 0) null else Restrictions.CREATOR.createFromParcel(parcel),
            id = parcel.readString()!!,
            type = parcel.readString()!!,
            ownerId = parcel.readString()!!,
            badgeUrl = parcel.readString()!!,
            bannerUrl = parcel.readString()!!,
            checkInLink = parcel.readString()!!,
            ownerGroupId = parcel.readString()!!,
            countryLeaderboardLink = parcel.readString()!!,
            sportTypes = run {
                // Reads the count written before the ints, then exactly that many ints follow.
                val size = parcel.readInt()
                // The capacity is preallocated to the known count. A count of 0 yields an empty
                // list, and the loop never runs.
                val list = ArrayList<Int>(size)
                var index = 0
                while (index != size) {
                    list.add(parcel.readInt())
                    index++
                }
                list
            },
            checkinRestrictions = parcel.createStringArrayList()!!,
            eventGroup = if (parcel.readInt() == 0) null else EventGroup.CREATOR.createFromParcel(parcel),
            userStatus = if (parcel.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(parcel),
            marketingConsent = if (parcel.readInt() == 0) null else MarketingConsent.CREATOR.createFromParcel(parcel),
            comparisonUser = if (parcel.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(parcel),
            activityId = parcel.readString()
        )

        /**
         * Supplies a typed, all-null array for the Parcelable machinery to fill.
         */
        override fun newArray(size: Int): Array<ARMobilityEvent?> = arrayOfNulls(size)
    }

    /**
     * Stores the caller's ArrayList itself, not a copy, so later changes the caller makes to that
     * list show up in this event.
     */
    override fun setCheckinRestrictions(checkinRestrictions: ArrayList<String>) {
        this.checkinRestrictions = checkinRestrictions
    }
}
