/*
 * Holds a promotion's optional start time, radius, region and video URL, and makes them
 * Parcelable. Each nullable Long is written as an int presence flag followed by the value, while
 * the strings rely on writeString's own null handling. createFromParcel reads the same sequence
 * back.
 */
package com.dradatro.android.events.data.challenge

import android.os.Parcel
import android.os.Parcelable

data class Promotion(
        val startAt : Long?,
        val radius : Long?,
        val region : String?,
        val videoUrl : String?
) : Parcelable {

    /**
     * For example, startAt = 5 and radius = null write int 1, long 5, int 0, then region and
     * videoUrl.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        startAt?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        radius?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(region)
        parcel.writeString(videoUrl)
    }

    override fun describeContents() = 0


    companion object CREATOR : Parcelable.Creator<Promotion> {
        override fun createFromParcel(parcel: Parcel) = Promotion(
                startAt = if (parcel.readInt() != 0) parcel.readLong() else null,
                radius = if (parcel.readInt() != 0) parcel.readLong() else null,
                region = parcel.readString(),
                videoUrl = parcel.readString()
        )

        override fun newArray(size: Int): Array<Promotion?> {
            return arrayOfNulls(size)
        }
    }
}
