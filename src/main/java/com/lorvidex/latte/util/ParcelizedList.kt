/*
 * Wraps a list of Parcelables so it can travel as one Parcelable. writeToParcel writes the size
 * and then each element. createFromParcel reads that many elements back in the same order, using
 * this class's class loader.
 */
package com.lorvidex.latte.util

import android.os.Parcel
import android.os.Parcelable

internal data class ParcelizedList(val list: List<Parcelable>) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(list.size)
        val it = list.iterator()
        while (it.hasNext()) {
            parcel.writeParcelable(it.next(), flags)
        }
    }

    internal companion object CREATOR : Parcelable.Creator<ParcelizedList> {
        override fun createFromParcel(parcel: Parcel) = ParcelizedList(
            list = List(parcel.readInt()) {
                parcel.readParcelable(ParcelizedList::class.java.classLoader)
            }
        )

        override fun newArray(size: Int): Array<ParcelizedList?> = arrayOfNulls(size)
    }
}
