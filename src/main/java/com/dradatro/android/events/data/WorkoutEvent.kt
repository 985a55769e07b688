/*
 * Carries one workout event's schedule, place, access rules and flags, and lets Android pass it
 * between components as a Parcelable. writeToParcel flattens the fields into a Parcel in a fixed
 * order, and the CREATOR companion's createFromParcel rebuilds an instance by reading them back in
 * that same order, so the two sequences must change together. Nullable nested objects are preceded
 * by an int presence flag, booleans travel as 0 or 1 ints, and the sport type list is written as a
 * count followed by its values.
 */
package com.dradatro.android.events.data

import android.os.Parcel
import android.os.Parcelable

import com.dradatro.android.events.data.event.EventGroup
import com.dradatro.android.events.data.event.Location
import com.dradatro.android.events.data.event.MarketingConsent
import com.dradatro.android.events.data.event.Restrictions

/**
 * Holds the event data declared by SportEvent; eventGroup and checkInLink are var, so they can be
 * reassigned after construction while the other properties stay fixed.
 */
data class WorkoutEvent(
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
        override var checkInLink: String?,
        override val checkInRestrictions: List<String>?,
        override val sportTypes: List<Int>?,
        override val isChangeMaker: Boolean,
        override val ownerId: String?,
        override val isVirtual: Boolean,
        override val marketingConsent: MarketingConsent?
) : SportEvent {

    /**
     * Zero declares that the flattened form holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WorkoutEvent> {
        /**
         * Each argument consumes the next value in the Parcel, so the argument order here must
         * mirror the write order in writeToParcel; reading one field out of place shifts every
         * later one.
         */
        override fun createFromParcel(parcel: Parcel) = WorkoutEvent(
                id = parcel.readString(),
                slug = parcel.readString(),
                type = parcel.readString(),
                state = parcel.readString(),
                title = parcel.readString(),
                bannerUrl = parcel.readString(),
                description = parcel.readString(),
                startTime = parcel.readLong(),
                startTimeTimezoneOffset = parcel.readLong(),
                endTime = parcel.readLong(),
                endTimeTimezoneOffset = parcel.readLong(),
                isLocalTime = !parcel.readInt().equals(0),
                location = if (parcel.readInt().equals(0)) null else Location.CREATOR.createFromParcel(parcel),
                restrictions = if (parcel.readInt().equals(0)) null else Restrictions.CREATOR.createFromParcel(parcel),
                eventGroup = if (parcel.readInt().equals(0)) null else EventGroup.CREATOR.createFromParcel(parcel),
                checkInLink = parcel.readString(),
                checkInRestrictions = parcel.createStringArrayList(),
                sportTypes = ArrayList<Int>().apply {
                    // The count is read once to build the range, then that many ints follow: the
                    // values 2, 3, 7 in the Parcel yield [3, 7], and a count of 0 gives an empty
                    // list, never null.
                    for (i in 0 until parcel.readInt()) {
                        add(parcel.readInt())
                    }
                },
                isChangeMaker = !parcel.readInt().equals(0),
                ownerId = parcel.readString(),
                isVirtual = !parcel.readInt().equals(0),
                marketingConsent = if (parcel.readInt().equals(0)) null else MarketingConsent.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<WorkoutEvent>(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(slug)
        parcel.writeString(type)
        parcel.writeString(state)
        parcel.writeString(title)
        parcel.writeString(bannerUrl)
        parcel.writeString(description)
        parcel.writeLong(startTime)
        parcel.writeLong(startTimeTimezoneOffset)
        parcel.writeLong(endTime)
        parcel.writeLong(endTimeTimezoneOffset)
        parcel.writeInt(if (isLocalTime) 1 else 0)

        // A 1 tells the reader that a Location follows, and a 0 makes it return null without
        // reading further; nested objects are written with flags 0 rather than the incoming flags.
        location?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }

        restrictions?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }

        eventGroup?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }

        parcel.writeString(checkInLink)

        // writeStringList also records a null list, which createStringArrayList reads back as
        // null, so this field keeps its null across the trip.
        parcel.writeStringList(checkInRestrictions)

        // A null sportTypes is written as a zero count, so after a round trip the field comes back
        // as an empty list rather than null.
        val sportTypesNonNull = sportTypes ?: listOf()
        parcel.writeInt(sportTypesNonNull.size)
        sportTypesNonNull.forEach { parcel.writeInt(it) }

        parcel.writeInt(if (isChangeMaker) 1 else 0)
        parcel.writeString(ownerId)
        parcel.writeInt(if (isVirtual) 1 else 0)

        marketingConsent?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
    }
}
