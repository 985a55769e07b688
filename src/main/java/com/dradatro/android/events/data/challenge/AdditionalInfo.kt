package com.dradatro.android.events.data.challenge

import android.os.Parcel
import android.os.Parcelable

data class AdditionalInfo(
    val title: String?,
    val sections: List<Section>?
) : Parcelable {

    /**
     * Field order must match createFromParcel: title, then the section count (-1 when null), then each section
     * written inline by its own writeToParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.title)
        parcel.writeInt(this.sections?.size ?: -1)
        this.sections?.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents() = 0


    companion object CREATOR : Parcelable.Creator<AdditionalInfo> {
        override fun createFromParcel(parcel: Parcel) = AdditionalInfo(
            parcel.readString(),
            parcel.readInt().let { count ->
                if (count < 0) null else List(count, { Section.CREATOR.createFromParcel(parcel) })
            }
        )

        override fun newArray(size: Int): Array<AdditionalInfo?> {
            return arrayOfNulls(size)
        }
    }
}
