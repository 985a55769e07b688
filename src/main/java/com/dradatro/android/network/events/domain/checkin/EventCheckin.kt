/*
 * Records a user's check-in at an event, with its time, timezone offset and an optional location,
 * and flattens it into a Parcel. The nested EventCheckinLocation is written inline after a
 * presence flag, not as a separate parcelable object, so the field orders of both classes together
 * define the layout.
 */
package com.dradatro.android.network.events.domain.checkin

import android.os.Parcel
import android.os.Parcelable

public data class EventCheckin(
    public val checkinTime: Long,
    public val checkinTimeTimezoneOffset: Long,
    public val location: EventCheckinLocation?,
    public val eventId: String,
    public val eventType: String,
    public val userId: Long) : Parcelable
{

    companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<EventCheckin> = object : Parcelable.Creator<EventCheckin> {

            // The read order must match writeToParcel: two longs, then a location flag. A nonzero
            // flag is followed by the two floats consumed by EventCheckinLocation's creator, and
            // then come the two strings and the user id.
            override fun createFromParcel(source: Parcel): EventCheckin = EventCheckin(
                source.readLong(),
                source.readLong(),
                if (source.readInt() == 0) null
                    else EventCheckinLocation.CREATOR.createFromParcel(source),
                source.readString()!!,
                source.readString()!!,
                source.readLong()
            )

            override fun newArray(size: Int): Array<EventCheckin?> = arrayOfNulls(size)
        }
    }

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(checkinTime)
        parcel.writeLong(checkinTimeTimezoneOffset)

        val location: EventCheckinLocation? = this.location
        if (location == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            location.writeToParcel(parcel, flags)
        }

        parcel.writeString(eventId)
        parcel.writeString(eventType)
        parcel.writeLong(userId)
    }
}
