/*
 * Parcelable summary of heart rate, holding the average, the maximum and whether a trace exists.
 * The Boolean travels as an Int.
 */
package com.dradatro.android.activitydetails.core

import android.os.Parcel
import android.os.Parcelable

data class HeartRateFeature(
    val average: Int,
    val maximum: Int,
    val traceAvailable: Boolean
) : Parcelable {

    /**
     * Any non-zero Int reads as true, which matches the 1 or 0 that writeToParcel writes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        (parcel.readInt() != 0)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(average)
        parcel.writeInt(maximum)
        // 1 for true and 0 for false, so a true value written here reads back as true.
        parcel.writeInt(if (traceAvailable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HeartRateFeature> {
        override fun createFromParcel(parcel: Parcel): HeartRateFeature {
            return HeartRateFeature(parcel)
        }

        override fun newArray(size: Int): Array<HeartRateFeature?> {
            return arrayOfNulls(size)
        }
    }
}
