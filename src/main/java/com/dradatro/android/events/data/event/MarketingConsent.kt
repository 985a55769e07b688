/*
 * Holds a marketing consent with its texts and a list of MarketingOption entries. It is made
 * Parcelable by writing the four strings, then the option count, then each option inline through
 * the option's own writeToParcel.
 */
package com.dradatro.android.events.data.event

import android.os.Parcel
import android.os.Parcelable

data class MarketingConsent(
    val id: String?,
    val title: String?,
    val description: String?,
    val imageUrl: String?,
    val options: List<MarketingOption>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.title)
        parcel.writeString(this.description)
        parcel.writeString(this.imageUrl)
        // A null options list is written as count 0, so createFromParcel returns it as an empty
        // list, not null.
        parcel.writeInt(this.options?.size ?: 0)
        this.options?.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MarketingConsent> {
        override fun createFromParcel(parcel: Parcel) = MarketingConsent(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            List(parcel.readInt(), { MarketingOption.CREATOR.createFromParcel(parcel) })
        )

        override fun newArray(size: Int): Array<MarketingConsent?> {
            return arrayOfNulls(size)
        }
    }
}
