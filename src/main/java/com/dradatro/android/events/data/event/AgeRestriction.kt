/*
 * Holds optional lower (gte) and upper (lte) age bounds and makes them Parcelable, writing each
 * bound as an int flag followed by the value only when it is present.
 */
package com.dradatro.android.events.data.event

import android.os.Parcel
import android.os.Parcelable

data class AgeRestriction(
    val gte : Int?,
    val lte : Int?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        gte?.let {
            parcel.writeInt(1)
            parcel.writeInt(gte)
        } ?: parcel.writeInt(0)

        lte?.let {
            parcel.writeInt(1)
            parcel.writeInt(lte)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents() = 0


    companion object CREATOR : Parcelable.Creator<AgeRestriction> {
        /**
         * Each flag is read before its value. For gte = 18 and lte = null, the parcel holds 1, 18,
         * 0 and decodes back to the same pair.
         */
        override fun createFromParcel(parcel: Parcel) = AgeRestriction(
            gte = if (parcel.readInt() != 0) parcel.readInt() else null,
            lte = if (parcel.readInt() != 0) parcel.readInt() else null
        )

        override fun newArray(size: Int): Array<AgeRestriction?> {
            return arrayOfNulls(size)
        }
    }

}
