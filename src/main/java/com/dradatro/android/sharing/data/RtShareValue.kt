package com.dradatro.android.sharing.data

import android.os.Parcel
import android.os.Parcelable

/**
 * A value to share, made of an optional [title], the [value] itself, its [unit]
 * and an optional [icon] resource.
 */
data class RtShareValue(
    val title: String?,
    val value: String,
    val unit: String,
    val icon: Int?
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(value)
        parcel.writeString(unit)
        // -1 marks a missing icon
        parcel.writeInt(icon ?: -1)
    }

    companion object CREATOR : Parcelable.Creator<RtShareValue> {
        /**
         * Reads fields in exactly the order writeToParcel writes them; any reordering shifts every
         * later field.
         */
        override fun createFromParcel(parcel: Parcel): RtShareValue {
            val title = parcel.readString()
            // A null value or unit becomes an empty string rather than throwing.
            val value = parcel.readString().orEmpty()
            val unit = parcel.readString().orEmpty()
            // -1 maps back to null, so an icon id of -1 cannot travel through a parcel.
            val icon = parcel.readInt().takeIf { it != -1 }

            return RtShareValue(title, value, unit, icon)
        }

        override fun newArray(size: Int) = arrayOfNulls<RtShareValue>(size)
    }

    override fun toString() =
        "RtShareValue(title=$title, value=$value, unit=$unit, icon=$icon)"
}
