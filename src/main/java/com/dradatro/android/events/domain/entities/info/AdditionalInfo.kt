/*
 * Holds a titled list of text sections and lets it pass through a Parcel. writeToParcel writes the
 * title, the section count, then each Section through that Section's own writeToParcel. The Parcel
 * constructor reads them back in the same order through Section.CREATOR, so both sides must change
 * together.
 */
package com.dradatro.android.events.domain.entities.info

import android.os.Parcel
import android.os.Parcelable

data class AdditionalInfo(
    val title: String,
    val sections: List<Section>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeInt(sections.size)
            for (item in sections) {
                item.writeToParcel(dest, flags)
            }
        }
    }

    constructor(parcel: Parcel) : this(
        title = parcel.readString()!!,
        sections = ArrayList<Section>().apply {
            // The list size is written first, followed by each section
            repeat(parcel.readInt()) { add(Section.CREATOR.createFromParcel(parcel)) }
        }
    )

    companion object CREATOR : Parcelable.Creator<AdditionalInfo> {
        override fun createFromParcel(parcel: Parcel): AdditionalInfo {
            return AdditionalInfo(parcel)
        }

        override fun newArray(size: Int): Array<AdditionalInfo?> {
            return arrayOfNulls(size)
        }
    }
}
