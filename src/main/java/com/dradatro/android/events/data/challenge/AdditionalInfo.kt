package com.dradatro.android.events.data.challenge

import android.os.Parcel
import android.os.Parcelable

data class AdditionalInfo(
    val title: String?,
    val sections: List<Section>?
) : Parcelable {

    /**
     * Field order must match createFromParcel: title, then the section count, then each section
     * written inline by its own writeToParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.title)
        parcel.writeInt(this.sections!!.size)
        this.sections.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents() = 0


    companion object CREATOR : Parcelable.Creator<AdditionalInfo> {
        override fun createFromParcel(parcel: Parcel) = AdditionalInfo(
            parcel.readString(),
            List(parcel.readInt(), { Section.CREATOR.createFromParcel(parcel) })
        )

        override fun newArray(size: Int): Array<AdditionalInfo?> {
            return arrayOfNulls(size)
        }
    }
}
