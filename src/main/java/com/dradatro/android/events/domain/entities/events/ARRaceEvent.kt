/*
 * Holds a race event with a distance and turns it into an Android Parcel and back. writeToParcel
 * writes the fields in a fixed order, and CREATOR.createFromParcel reads them back in that same
 * order, so adding, removing or reordering a field means changing both in step. Each nullable
 * nested object is preceded by an int flag, 0 for absent and 1 for present, which the reader
 * checks before handing the parcel to that type's CREATOR. Restrictions, event group, check-in
 * restrictions and comparison user are var, so they can be replaced after construction and are
 * carried into the next parcel.
 */
package com.dradatro.android.events.domain.entities.events

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.events.domain.entities.groups.EventGroup
import com.dradatro.android.events.domain.entities.location.EventLocation
import com.dradatro.android.events.domain.entities.marketing.MarketingConsent
import com.dradatro.android.events.domain.entities.restrictions.Restrictions
import com.dradatro.android.events.domain.entities.user.UserStatus

/**
 * As a data class, equals, hashCode and copy cover every constructor property, including the var
 * ones, so replacing restrictions or eventGroup changes equality.
 */
data class ARRaceEvent(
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
    override val distance: Float,
    val activityId: String?
) : DistanceEvent() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(slug)
        parcel.writeString(state)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        // Booleans go out as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (isLocalTime) 1 else 0)
        // The presence flag is written first so the reader knows whether a nested object follows;
        // without it, reading could not tell a missing location from the next field.
        if (location == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            location.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isChangeMaker) 1 else 0)
        parcel.writeInt(if (isVirtual) 1 else 0)
        // restrictions is a var, so the null check does not smart-cast it, and the call below
        // needs an explicit non-null assertion.
        if (restrictions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            restrictions!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(ownerId)
        parcel.writeString(badgeUrl)
        parcel.writeString(bannerUrl)
        parcel.writeString(checkInLink)
        parcel.writeString(ownerGroupId)
        parcel.writeString(countryLeaderboardLink)
        // Size first, then each sport type
        parcel.writeInt(sportTypes.size)
        for (sportType in sportTypes) {
            parcel.writeInt(sportType)
        }
        // Pairs with createStringArrayList in the reader, which rebuilds the list from a length
        // followed by the strings.
        parcel.writeStringList(checkinRestrictions)
        if (eventGroup == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            eventGroup!!.writeToParcel(parcel, flags)
        }
        if (userStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userStatus.writeToParcel(parcel, flags)
        }
        if (marketingConsent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            marketingConsent.writeToParcel(parcel, flags)
        }
        if (comparisonUser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            comparisonUser?.writeToParcel(parcel, flags)
        }
        parcel.writeFloat(distance)
        // activityId is the only nullable String; writeString accepts null, and the reader keeps
        // the null instead of asserting non-null.
        parcel.writeString(activityId)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    /**
     * Replaces restrictions in place; the next writeToParcel picks up the new value.
     */
    fun updateRestrictions(restrictions: Restrictions?) {
        this.restrictions = restrictions
    }

    fun updateEventGroup(eventGroup: EventGroup?) {
        this.eventGroup = eventGroup
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to that list show up in
     * this event.
     */
    override fun setCheckinRestrictions(checkinRestrictions: ArrayList<String>) {
        this.checkinRestrictions = checkinRestrictions
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ARRaceEvent> = object : Parcelable.Creator<ARRaceEvent> {
            override fun createFromParcel(parcel: Parcel): ARRaceEvent {
                val slug = parcel.readString()!!
                val state = parcel.readString()!!
                val title = parcel.readString()!!
                val description = parcel.readString()!!
                val startTime = parcel.readLong()
                val endTime = parcel.readLong()
                val isLocalTime = parcel.readInt() != 0
                val location = if (parcel.readInt() == 0) null else EventLocation.CREATOR.createFromParcel(parcel)
                val isChangeMaker = parcel.readInt() != 0
                val isVirtual = parcel.readInt() != 0
                val restrictions = if (parcel.readInt() == 0) null else Restrictions.CREATOR.createFromParcel(parcel)
                val eventId = parcel.readString()!!
                val type = parcel.readString()!!
                val ownerId = parcel.readString()!!
                val badgeUrl = parcel.readString()!!
                val bannerUrl = parcel.readString()!!
                val checkInLink = parcel.readString()!!
                val ownerGroupId = parcel.readString()!!
                val countryLeaderboardLink = parcel.readString()!!

                // Reads the count, then that many ints. For example, [1, 4] is written as 2, 1, 4;
                // the range 0 until 2 maps to two reads, giving 1 then 4. A count of 0 gives an
                // empty list.
                val sportTypes = (0 until parcel.readInt()).map { parcel.readInt() }.toList()
                val checkinRestrictions = parcel.createStringArrayList()!!
                val eventGroup = if (parcel.readInt() == 0) null else EventGroup.CREATOR.createFromParcel(parcel)
                val userStatus = if (parcel.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(parcel)
                val marketingConsent = if (parcel.readInt() == 0) null else MarketingConsent.CREATOR.createFromParcel(parcel)
                // comparisonUser is also a UserStatus, so it reuses the same CREATOR behind its
                // own flag.
                val comparisonUser = if (parcel.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(parcel)
                val distance = parcel.readFloat()
                val activityId = parcel.readString()
                return ARRaceEvent(
                    slug, state, title, description, startTime, endTime, isLocalTime, location,
                    isChangeMaker, isVirtual, restrictions, eventId, type, ownerId, badgeUrl, bannerUrl,
                    checkInLink, ownerGroupId, countryLeaderboardLink, sportTypes, checkinRestrictions,
                    eventGroup, userStatus, marketingConsent, comparisonUser, distance, activityId
                )
            }

            // Used by the framework to allocate arrays when it unparcels arrays of this type.
            override fun newArray(size: Int) = arrayOfNulls<ARRaceEvent?>(size)
        }
    }
}
