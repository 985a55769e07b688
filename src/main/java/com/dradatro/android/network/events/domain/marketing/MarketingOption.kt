/*
 * A labelled option whose checked state can change, parcelled as its label string and then an int
 * flag; MarketingConsent writes and reads these inline within its own parcel.
 */
package com.dradatro.android.network.events.domain.marketing

import android.os.Parcel
import android.os.Parcelable

data class MarketingOption (
    val label: String,
    var checked: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MarketingOption> {
            override fun createFromParcel(parcel: Parcel) =
                MarketingOption(parcel.readString()!!, parcel.readInt()!= 0)

            override fun newArray(size: Int): Array<MarketingOption?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        // Checked is stored as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (checked) 1 else 0)
    }
}
