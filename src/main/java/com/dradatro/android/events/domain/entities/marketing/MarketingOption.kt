/*
 * Holds a labelled checkbox state whose checked flag can change after creation, and parcels it as
 * the label followed by the flag.
 */
package com.dradatro.android.events.domain.entities.marketing

import android.os.Parcel
import android.os.Parcelable

data class MarketingOption(val label: String,
                           var checked: Boolean) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MarketingOption> {
            override fun createFromParcel(parcel: Parcel) = MarketingOption(parcel.readString()!!, parcel.readInt() != 0)
            override fun newArray(size: Int) = arrayOfNulls<MarketingOption>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        // The flag is stored as 1 or 0 and read back as true for any non-zero value.
        dest.writeInt(if (checked) 1 else 0)
    }
}
