/*
 * Latitude and longitude pair that travels through a parcel as two doubles.
 */
package com.dradatro.android.sharing.running.gpstrace

import android.os.Parcel
import android.os.Parcelable

data class SharingLatLng(
    val latitude: Double,
    val longitude: Double
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(latitude)
        out.writeDouble(longitude)
    }

    companion object CREATOR : Parcelable.Creator<SharingLatLng> {
        override fun createFromParcel(parcel: Parcel): SharingLatLng {
            // Reads must follow the write order, latitude first and then longitude; Kotlin
            // evaluates these arguments left to right.
            return SharingLatLng(parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<SharingLatLng?> {
            return arrayOfNulls(size)
        }
    }
}
