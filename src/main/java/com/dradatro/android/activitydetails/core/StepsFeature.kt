/*
 * Holds step statistics and packs them into a Parcel, writing fields in a fixed order that
 * createFromParcel reads back in the same order.
 */
package com.dradatro.android.activitydetails.core

import android.os.Parcel
import android.os.Parcelable

data class StepsFeature(
        val averageStepRate: Int,
        val maximumStepRate: Int?,
        val totalSteps: Int,
        val averageStepLength: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(averageStepRate)
        // A presence flag comes before the optional maximum: null writes only 0, while 120 writes
        // 1 then 120, so the record is four or five ints.
        writeInt(maximumStepRate.let { if (it == null) 0 else 1 })
        maximumStepRate?.let { writeInt(it) }
        writeInt(totalSteps)
        writeInt(averageStepLength)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StepsFeature> {
            override fun createFromParcel(parcel: Parcel) =
                    StepsFeature(parcel.readInt(), parcel
                            .let {
                                if (it.readInt() == 0) null else it.readInt()
                            }, parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int): Array<StepsFeature?> = arrayOfNulls(size)
        }
    }

}
