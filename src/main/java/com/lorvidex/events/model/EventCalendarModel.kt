/*
 * Holds an event's calendar details (title, description, location, start and end times) and packs
 * them into a Parcel for passing between Android components. writeToParcel and CREATOR must read
 * and write the fields in exactly the same order.
 */
package com.lorvidex.events.model

import android.os.Parcel
import android.os.Parcelable

data class EventCalendarModel(
    val title: String?,
    val description: String?,
    val location: String?,
    val beginTime: Long?,
    val endTime:Long?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(location)
        // Each nullable Long gets a 0/1 presence flag first, so a null beginTime writes a single 0
        // and the reader then skips readLong.
        if (beginTime == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(beginTime)
        }
        if (endTime == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(endTime)
        }
    }

    companion object CREATOR : Parcelable.Creator<EventCalendarModel> {
        override fun createFromParcel(parcel: Parcel) = EventCalendarModel(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readLong()
        )
        
        override fun newArray(size: Int): Array<EventCalendarModel?> = arrayOfNulls(size)
    }
}
