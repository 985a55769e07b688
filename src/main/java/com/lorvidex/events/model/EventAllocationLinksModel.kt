/*
 * Holds two optional link strings and makes them Parcelable by writing and reading them as strings
 * in a fixed order.
 */
package com.lorvidex.events.model

import android.os.Parcel
import android.os.Parcelable

data class EventAllocationLinksModel
(
    val geofenceLink: String? = null,
    val slotsLink: String? = null
): Parcelable
{
    // Reads geofenceLink then slotsLink, the same order writeToParcel writes them; a null written
    // by writeString comes back as null, matching the nullable fields.
    constructor(parcel: Parcel): this(
        geofenceLink = parcel.readString(),
        slotsLink = parcel.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int)
    {
        with(out) {
            writeString(geofenceLink)
            writeString(slotsLink)
        }
    }

    // CREATOR is the static field Android looks up to rebuild instances from a parcel; @JvmField
    // exposes it to Java as a plain field.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventAllocationLinksModel> = object: Parcelable.Creator<EventAllocationLinksModel> {
            override fun createFromParcel(parcel: Parcel) = EventAllocationLinksModel(parcel)

            override fun newArray(size: Int) = arrayOfNulls<EventAllocationLinksModel>(size)
        }
    }
}
