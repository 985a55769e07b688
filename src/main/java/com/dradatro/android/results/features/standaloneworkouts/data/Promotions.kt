/*
 * Wraps a list of Promotion values and parcels it as a count followed by each promotion's own
 * fields. It reuses Promotion's writer and CREATOR, so the format of one element is defined in one
 * place. Reading must take the count first and then exactly that many promotions.
 */
package com.dradatro.android.results.features.standaloneworkouts.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Wrapper class for list of promotions
 */
data class Promotions(
    val promotions: List<Promotion> = emptyList()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // size first, then each promotion
        dest.writeInt(promotions.size)
        for (promotion in promotions)
            promotion.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Promotions> = object : Parcelable.Creator<Promotions> {
            override fun createFromParcel(source: Parcel): Promotions {
                // An empty list writes only the count 0, so reading it back gives an empty list. A
                // count of 2 leads to two Promotion reads in a row.
                val size = source.readInt()
                val list = ArrayList<Promotion>(size)
                for (i in 0 until size) {
                    // Each call moves the parcel past one promotion's four strings, so the next
                    // pass of the loop reads the following promotion.
                    list.add(Promotion.CREATOR.createFromParcel(source))
                }
                return Promotions(list)
            }

            override fun newArray(size: Int): Array<Promotions?> {
                return arrayOfNulls(size)
            }
        }
    }
}
