/*
 * Holds a campaign's five optional text fields and lets them cross an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle the strings in the same order, because a
 * Parcel stores values by position, not by name.
 */
package com.dradatro.android.events.data.challenge

import android.os.Parcel
import android.os.Parcelable

data class Campaign(
    val title: String?,
    val description: String?,
    val label: String?,
    val imageUrl: String?,
    val url: String?
) : Parcelable {

    /**
     * The order title, description, label, imageUrl, url must match the five reads in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.title)
        parcel.writeString(this.description)
        parcel.writeString(this.label)
        parcel.writeString(this.imageUrl)
        parcel.writeString(this.url)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Campaign> {
        override fun createFromParcel(parcel: Parcel) = Campaign(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<Campaign?> {
            return arrayOfNulls(size)
        }
    }
}
