/*
 * Identifies a beacon by UUID, major and minor numbers plus a name, and writes these four values
 * to a Parcel in a fixed order that the Parcel constructor reads back in the same order.
 */
package com.lorvidex.events.model

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

data class EventBeaconModel(
    val uuid: UUID,
    val major: Int,
    val minor: Int,
    val name: String
): Parcelable
{
    // uuid is stored through Java serialization, so it is read with readSerializable and cast back
    // to UUID.
    constructor(parcel: Parcel): this(
        uuid = parcel.readSerializable() as UUID,
        major = parcel.readInt(),
        minor = parcel.readInt(),
        name = parcel.readString()!!
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int)
    {
        with(out) {
            writeSerializable(uuid)
            writeInt(major)
            writeInt(minor)
            writeString(name)
        }
    }

    companion object
    {
        @JvmField
        val CREATOR: Parcelable.Creator<EventBeaconModel> = object:
            Parcelable.Creator<EventBeaconModel>
        {
            override fun createFromParcel(parcel: Parcel) = EventBeaconModel(parcel)

            override fun newArray(size: Int) = arrayOfNulls<EventBeaconModel>(size)
        }
    }
}
