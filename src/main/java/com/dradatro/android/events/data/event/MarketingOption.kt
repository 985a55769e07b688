/*
 * Carries a nullable label and a mutable checked flag across Android Parcels, writing the label
 * and then the flag as an int (1 or 0), and reading them back in that same order through CREATOR.
 */
package com.dradatro.android.events.data.event

import android.os.Parcel
import android.os.Parcelable

data class MarketingOption(
    val label: String?,
	var checked: Boolean
) : Parcelable {
    /**
     * Reads in write order, and any non-zero int becomes true.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            if (source.readInt() != 0) {
                true
            } else {
                false
            }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(label)
            writeInt(if (checked) {
                1
            } else {
                0
            })
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketingOption> = object : Parcelable.Creator<MarketingOption> {
            override fun createFromParcel(source: Parcel): MarketingOption = MarketingOption(source)
            override fun newArray(size: Int): Array<MarketingOption?> = arrayOfNulls(size)
        }
    }
}
