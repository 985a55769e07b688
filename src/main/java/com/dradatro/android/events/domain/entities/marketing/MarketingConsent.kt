/*
 * Models a consent prompt with a list of checkable options and writes it to a Parcel as its
 * strings, then the option count, then each option through MarketingOption's own writer. Reading
 * reverses this through MarketingOption.CREATOR, so the two classes' layouts must stay in step.
 */
package com.dradatro.android.events.domain.entities.marketing

import android.os.Parcel
import android.os.Parcelable

data class MarketingConsent(val id: String,
                            val title: String,
                            val description: String,
                            val imageUrl: String?,
                            val options: List<MarketingOption>) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MarketingConsent> {
            // Options are stored as a count followed by each option's own parcel data
            override fun createFromParcel(parcel: Parcel) = MarketingConsent(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString(), ArrayList(List(parcel.readInt()) { MarketingOption.CREATOR.createFromParcel(parcel) }))
            override fun newArray(size: Int) = arrayOfNulls<MarketingConsent>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(imageUrl)
        // The count tells the reader how many options to decode; an empty list writes only a zero
        // and comes back as an empty list.
        dest.writeInt(options.size)
        options.forEach { it.writeToParcel(dest, flags) }
    }
}
