/*
 * One GPS sample made Parcelable by hand. The parcel constructor must read the fields in exactly
 * the order writeToParcel writes them. Any reordering or new field has to change both places, or
 * every later field is read from the wrong slot.
 */
package com.dradatro.android.activitydetails.core

import android.os.Parcel
import android.os.Parcelable

data class GpsTraceItem(
    val timestamp: Long,
    val latitude: Float,
    val longitude: Float,
    val altitude: Float,
    val vAccuracy: Byte,
    val hAccuracy: Byte,
    val speed: Float,
    val duration: Int,
    val distance: Int,
    val elevationGain: Short,
    val elevationLoss: Short
) : Parcelable {

    /**
     * The accuracies travel as single bytes. The elevation values travel as Ints and are narrowed
     * back with toShort. Since they were widened from Short on write, the round trip is lossless;
     * for example, -300 is written as the Int -300 and read back as the Short -300.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readByte(),
        parcel.readByte(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt().toShort(),
        parcel.readInt().toShort()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(timestamp)
        parcel.writeFloat(latitude)
        parcel.writeFloat(longitude)
        parcel.writeFloat(altitude)
        parcel.writeByte(vAccuracy)
        parcel.writeByte(hAccuracy)
        parcel.writeFloat(speed)
        parcel.writeInt(duration)
        parcel.writeInt(distance)
        // Shorts are widened because the parcel is given Int writes for them, matching the readInt
        // calls on the read side.
        parcel.writeInt(elevationGain.toInt())
        parcel.writeInt(elevationLoss.toInt())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GpsTraceItem> {
        override fun createFromParcel(parcel: Parcel): GpsTraceItem {
            return GpsTraceItem(parcel)
        }

        override fun newArray(size: Int): Array<GpsTraceItem?> {
            return arrayOfNulls(size)
        }
    }
}
