/*
 * Holds a marketing consent prompt with its options and writes it to a Parcel by hand.
 * writeToParcel writes four strings, then an option count, then each option. CREATOR reads these
 * back in exactly that order, so both sides must change together.
 */
package com.dradatro.android.events.data.challenge

import android.os.Parcel
import android.os.Parcelable

data class MarketingConsent(
        val id: String?,
        val title: String?,
        val description: String?,
        val imageUrl: String?,
        val options: List<MarketingOption>?
) : Parcelable {

    // region default Parcelable implementation

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(imageUrl)
        // The count comes first so the reader knows how many options follow. A null list is
        // written as 0, so it comes back as an empty list, not null.
        dest.writeInt(options?.size ?: 0)
        options?.map {
            it.writeToParcel(dest, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<MarketingConsent> {
        override fun createFromParcel(source: Parcel) = MarketingConsent(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                ArrayList<MarketingOption>().apply {
                    // List(n) here only runs add n times. Each call consumes one option's label
                    // and flag from the parcel.
                    List(source.readInt()) {
                        this.add(MarketingOption.CREATOR.createFromParcel(source))
                    }
                }
        )

        override fun newArray(size: Int): Array<MarketingConsent?> = arrayOfNulls(size)
    }

    // endregion

    }
