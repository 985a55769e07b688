/*
 * Lets a consent record with optional text fields and a list of options travel through an Android
 * Parcel. writeToParcel writes four strings, then the option count, then each option through
 * MarketingOption's own writer. createFromParcel reads them back in that same order and rebuilds
 * each option through MarketingOption.CREATOR. The platform finds the reader through the static
 * CREATOR field.
 */
package com.dradatro.android.network.events.data.marketing

import android.os.BadParcelableException
import android.os.Parcel
import android.os.Parcelable

data class MarketingConsent(
    val id: String?,
    val title: String?,
    val description: String?,
    val imageUrl: String?,
    val options: List<MarketingOption>?
) : Parcelable {

    /**
     * Write order must match createFromParcel exactly. A null options list is written as an empty
     * one.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(imageUrl)
        // Options are written as a count followed by each option's own parcel data
        val items = options.orEmpty()
        dest.writeInt(items.size)
        for (option in items) {
            option.writeToParcel(dest, 0)
        }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<MarketingConsent> {
        override fun newArray(size: Int): Array<out MarketingConsent?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): MarketingConsent {
            val id = source.readString()
            val title = source.readString()
            val description = source.readString()
            val imageUrl = source.readString()
            var count = source.readInt()
            // Rejects a negative count, or one larger than the bytes left in the parcel, before
            // the list is sized and the loop runs; for example, a count of 1000 with 40 bytes left
            // throws.
            if (count < 0 || count > source.dataAvail()) {
                throw BadParcelableException("Invalid option count: $count")
            }
            val items = ArrayList<MarketingOption>(count)
            while (count > 0) {
                items.add(MarketingOption.CREATOR.createFromParcel(source))
                count--
            }
            // The options always come back as a list, so a null list that was written arrives here
            // as an empty list.
            return MarketingConsent(id, title, description, imageUrl, items)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketingConsent> = Creator()
    }
}
