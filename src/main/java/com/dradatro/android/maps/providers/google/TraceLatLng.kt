/*
 * A latitude and longitude pair that can travel through a Parcel. writeToParcel writes latitude
 * then longitude as doubles, and createFromParcel must read them back in that same order.
 */
package com.dradatro.android.maps.providers.google

import android.os.Parcel
import android.os.Parcelable

data class TraceLatLng(val latitude: Double, val longitude: Double) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(latitude)
        out.writeDouble(longitude)
    }

    companion object CREATOR : Parcelable.Creator<TraceLatLng> {
        override fun createFromParcel(parcel: Parcel): TraceLatLng {
            // Kotlin evaluates arguments left to right, so the first double read becomes latitude,
            // matching the write order.
            return TraceLatLng(parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<TraceLatLng?> {
            return arrayOfNulls(size)
        }
    }

}
