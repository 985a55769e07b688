/*
 * Holds an optional lower and upper age bound and carries it through an Android Parcel. Each
 * nullable bound is written as an int flag followed by the value only when present, so
 * createFromParcel must read the flags in the same order.
 */
package com.dradatro.android.network.events.domain.age

import android.os.Parcel
import android.os.Parcelable

public data class AgeRange(
    public val gte: Int?,
    public val lte: Int?) : Parcelable
{

    companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AgeRange> = object : Parcelable.Creator<AgeRange> {

            // Each flag is read before its value, and a value is read only when the flag is
            // nonzero. A null bound therefore takes one int and a present bound takes two, for
            // example (null, 30) is written as 0, 1, 30.
            override fun createFromParcel(source: Parcel): AgeRange = AgeRange(
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt()
            )

            override fun newArray(size: Int): Array<AgeRange?> = arrayOfNulls(size)
        }
    }

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(parcel: Parcel, flags: Int) {
        val gte: Int? = this.gte
        if (gte == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(gte)
        }

        val lte: Int? = this.lte
        if (lte == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(lte)
        }
    }


}
