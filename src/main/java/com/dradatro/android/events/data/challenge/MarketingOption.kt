/*
 * Holds one consent option's label and its mutable checked flag, written to a parcel as a string
 * followed by an int.
 */
package com.dradatro.android.events.data.challenge

import android.os.Parcel
import android.os.Parcelable

data class MarketingOption(
        val label: String?,
        var checked: Boolean
) : Parcelable {

    // region default Parcelable implementation

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        // compareTo(false) gives 1 for true and 0 for false. createFromParcel turns any nonzero
        // int back into true.
        dest.writeInt(checked.compareTo(false))
    }

    companion object CREATOR : Parcelable.Creator<MarketingOption> {
        override fun createFromParcel(source: Parcel) = MarketingOption(
                source.readString(),
                source.readInt() != 0
        )

        override fun newArray(size: Int): Array<MarketingOption?> = arrayOfNulls(size)

        // endregion
    }

}
