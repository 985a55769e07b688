/*
 * One heart-rate sample made Parcelable by hand. Fields are written and read in a fixed order:
 * timestamp, heartRate, signalStrength, duration, distance.
 */
package com.dradatro.android.activitydetails.core

import android.os.Parcel
import android.os.Parcelable

data class HeartRateTraceItem(
    val timestamp: Long,
    val heartRate: Int,
    val signalStrength: Byte,
    val duration: Int,
    val distance: Int
) : Parcelable {

    /**
     * The read order must mirror writeToParcel exactly. signalStrength is the only field stored as
     * a single byte.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt(),
        parcel.readByte(),
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * A field added to the class has to be appended here and read in the same place in the parcel
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(timestamp)
        parcel.writeInt(heartRate)
        parcel.writeByte(signalStrength)
        parcel.writeInt(duration)
        parcel.writeInt(distance)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HeartRateTraceItem> {
        override fun createFromParcel(parcel: Parcel): HeartRateTraceItem {
            return HeartRateTraceItem(parcel)
        }

        override fun newArray(size: Int): Array<HeartRateTraceItem?> {
            return arrayOfNulls(size)
        }
    }
}
