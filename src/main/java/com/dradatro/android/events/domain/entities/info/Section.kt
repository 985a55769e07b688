/*
 * Holds one title and description pair that AdditionalInfo nests inside its own parcel.
 * writeToParcel writes the two strings, and the Parcel constructor reads them back in the same
 * order. Both fields are non-null, so a null read throws.
 */
package com.dradatro.android.events.domain.entities.info

import android.os.Parcel
import android.os.Parcelable

data class Section(
    val title: String,
    val description: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(title)
            writeString(description)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Section> {
        override fun createFromParcel(parcel: Parcel): Section {
            return Section(parcel)
        }

        override fun newArray(size: Int): Array<Section?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
        title = parcel.readString()!!,
        description = parcel.readString()!!
    )
}
