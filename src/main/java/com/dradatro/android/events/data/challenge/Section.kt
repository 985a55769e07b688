/*
 * Holds an optional title and description and makes them Parcelable. AdditionalInfo writes each
 * Section inline through writeToParcel and reads it back through CREATOR, so both sides must keep
 * title before description.
 */
package com.dradatro.android.events.data.challenge

import android.os.Parcel
import android.os.Parcelable

data class Section(
    val title: String?,
    val description: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.title)
        parcel.writeString(this.description)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Section> {
        override fun createFromParcel(parcel: Parcel) = Section(
                parcel.readString(),
                parcel.readString()
        )

        override fun newArray(size: Int): Array<Section?> {
            return arrayOfNulls(size)
        }
    }
}
