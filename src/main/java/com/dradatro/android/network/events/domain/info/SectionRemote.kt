/*
 * Holds a titled text section that Android can write to a Parcel and rebuild from one through
 * CREATOR.
 */
package com.dradatro.android.network.events.domain.info

import android.os.Parcel
import android.os.Parcelable

data class SectionRemote(
    val title: String,
    val description: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SectionRemote> {
            // Reads the title and then the description, the same order writeToParcel writes them;
            // !! throws if a string comes back null.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                SectionRemote(
                    readString()!!,
                    readString()!!
                )
            }

            override fun newArray(size: Int): Array<SectionRemote?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(title)
        writeString(description)
    }
}
