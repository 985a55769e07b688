/*
 * Holds a consent prompt (id, title, description, optional image URL and its options) so it can be
 * passed through an Android Parcel. writeToParcel and CREATOR.createFromParcel must keep the same
 * field order: three strings, the nullable image URL, the option count, then each option in
 * MarketingOption's own format.
 */
package com.dradatro.android.network.events.domain.marketing

import android.os.Parcel
import android.os.Parcelable

data class MarketingConsent(
    val id: String,
    val title: String,
    val description: String,
    val imageUrl: String?,
    val options: List<MarketingOption>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MarketingConsent> {
            override fun createFromParcel(parcel: Parcel): MarketingConsent {
                // The !! throws if a null string was read; writeToParcel writes these from
                // non-null properties.
                val id = parcel.readString()!!
                val title = parcel.readString()!!
                val description = parcel.readString()!!
                val imageUrl = parcel.readString()
                // The option count is written before the options themselves
                val size = parcel.readInt()
                // The list is sized to the count read; a count of 0 reads no options and gives an
                // empty list.
                val options = ArrayList<MarketingOption>(size)
                repeat(size) {
                    options.add(MarketingOption.CREATOR.createFromParcel(parcel))
                }
                return MarketingConsent(id, title, description, imageUrl, options)
            }

            override fun newArray(size: Int): Array<MarketingConsent?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(imageUrl)
        // The count goes first so the reader knows how many options follow; for example, two
        // options write 2, then a label and a flag for each.
        parcel.writeInt(options.size)
        for (option in options) {
            option.writeToParcel(parcel, flags)
        }
    }
}
