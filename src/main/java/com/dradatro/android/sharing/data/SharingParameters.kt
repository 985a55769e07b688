/*
 * Parcelable holder for a share's title, entry point, tracking id, optional referrer and list of
 * RtShareValue items. writeToParcel writes the title, the value count, each value, then the entry
 * point, tracking id and referrer. createFromParcel must read them back in exactly that order,
 * then pass them to the constructor in its own argument order.
 */
package com.dradatro.android.sharing.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Encapsulating class of the title, the values to share, the entry point, the tracking id and an optional referrer
 */
open class SharingParameters(
    open val title: String,
    open val entryPoint: String,
    val trackingId: String,
    open val referrer: String?,
    open val values: List<RtShareValue>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(title)
            // The count written first tells createFromParcel how many parcelables to read; two
            // values give 2 followed by two RtShareValue entries.
            writeInt(values.size)
            values.forEach { value ->
                writeParcelable(value, flags)
            }
            // Written after the list, so the reader takes these three strings only once every
            // value is consumed.
            writeString(entryPoint)
            writeString(trackingId)
            writeString(referrer)
        }
    }

    companion object CREATOR : Parcelable.Creator<SharingParameters> {
        override fun createFromParcel(parcel: Parcel): SharingParameters {
            val title = parcel.readString()
            val valuesCount = parcel.readInt()
            val values = buildList<RtShareValue?> {
                repeat(valuesCount) {
                    // RtShareValue is resolved through this class's class loader when
                    // unparcelling.
                    val value = parcel.readParcelable<RtShareValue>(SharingParameters::class.java.classLoader)
                    add(value)
                }
            }
            @Suppress("UNCHECKED_CAST")
            return SharingParameters(
                title!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                values as List<RtShareValue>
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<SharingParameters>(size)
    }
}
