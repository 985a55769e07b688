/*
 * Holds a named map point with an optional description and link, and flattens it into a Parcel
 * field by field so the Creator can rebuild it by reading in the same sequence.
 */
package com.dradatro.android.events.domain.entities.location

import android.os.Parcel
import android.os.Parcelable

data class EventLocation(val longitude: Float,
                         val latitude: Float,
                         val name: String,
                         val description: String?,
                         val url: String?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EventLocation> {
            // Reads must follow writeToParcel exactly (longitude, latitude, name, description,
            // url); only name is asserted non-null, while the other two strings may come back
            // null.
            override fun createFromParcel(parcel: Parcel) = EventLocation(parcel.readFloat(), parcel.readFloat(), parcel.readString()!!, parcel.readString(), parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<EventLocation>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(longitude)
        dest.writeFloat(latitude)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(url)
    }
}
