/*
 * Holds two optional bounds, gte and lte, either of which may be absent, and parcels each as a
 * presence marker followed by the value only when it exists.
 */
package com.dradatro.android.events.domain.entities.promotion

import android.os.Parcel
import android.os.Parcelable

data class AgeRange(val gte: Int?,
                    val lte: Int?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AgeRange> {
            // Each bound is read as a marker int and then, only if that marker is non-zero, the
            // value itself; for example AgeRange(18, null) is written as 1, 18, 0.
            override fun createFromParcel(parcel: Parcel) = AgeRange(if (parcel.readInt() != 0) parcel.readInt() else null, if (parcel.readInt() != 0) parcel.readInt() else null)
            override fun newArray(size: Int) = arrayOfNulls<AgeRange>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (gte == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(gte)
        }
        if (lte == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(lte)
        }
    }
}
