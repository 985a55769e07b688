/*
 * Carries a campaign's display text, website and optional image URL, and parcels them as five
 * strings in declaration order.
 */
package com.dradatro.android.network.events.domain.campaign

import android.os.Parcel
import android.os.Parcelable

public data class Campaign(
    val title: String,
    val description: String,
    val buttonLabel: String,
    val website: String,
    val campaignImageUrl: String? = null
) : Parcelable
{
    companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<Campaign> = object : Parcelable.Creator<Campaign> {

            // Strings are read in the exact order writeToParcel writes them. The first four pass
            // through a non-null assertion, so a null there throws while reading, while the image
            // URL may come back null.
            override fun createFromParcel(source: Parcel): Campaign = Campaign(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()
            )

            override fun newArray(size: Int): Array<Campaign?> = arrayOfNulls(size)
        }
    }

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(buttonLabel)
        parcel.writeString(website)
        parcel.writeString(campaignImageUrl)
    }
}
