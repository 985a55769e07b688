/*
 * Pairs a Parcelable with an integer index so both can be parceled together. Equality and hashing
 * use both fields. writeToParcel writes the index and then the value, and the Creator reads them
 * back in that same order.
 */
package com.lorvidex.latte.util

import android.os.Parcel
import android.os.Parcelable

internal class IndexedParcelable(
    val value: Parcelable,
    val index: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IndexedParcelable) return false

        if (index != other.index) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        // With index 2 and a value hash of 5, the result is 31*2+5 = 67.
        var result = index
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "IndexedParcelable(index=$index, value=$value)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(index)
        out.writeParcelable(value, flags)
    }

    class Creator : Parcelable.Creator<IndexedParcelable> {
        override fun createFromParcel(parcel: Parcel): IndexedParcelable {
            return IndexedParcelable(
                index = parcel.readInt(),
               value = parcel.readParcelable<Parcelable>(IndexedParcelable::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<IndexedParcelable?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Android looks for a static CREATOR field, so the companion takes that name and delegates to
     * Creator.
     */
    companion object CREATOR : Parcelable.Creator<IndexedParcelable> by Creator()
}
