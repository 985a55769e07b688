/*
 * Lets a label and a checked flag travel through a Parcel. The label is written as a string and
 * the flag as the int 1 or 0. Both are read back in the same order, and any nonzero int is read as
 * true.
 */
package com.dradatro.android.network.events.data.marketing

import android.os.Parcel
import android.os.Parcelable

data class MarketingOption(
    val label: String?,
    var checked: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeInt(if (checked) 1 else 0)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<MarketingOption> {
        override fun newArray(size: Int): Array<out MarketingOption?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): MarketingOption {
            return MarketingOption(source.readString(), source.readInt() != 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketingOption> = Creator()
    }
}
