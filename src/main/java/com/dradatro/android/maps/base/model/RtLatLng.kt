/*
 * Holds a latitude and longitude pair and makes it Parcelable, so it can travel in Bundles and
 * Intents. The two doubles are written and read back in a fixed order, with no header.
 */
package com.dradatro.android.maps.base.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Wrapper for [com.google.android.gms.maps.model.LatLng]
 */
data class RtLatLng(
        val latitude: Double,
        val longitude: Double
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(latitude)
        out.writeDouble(longitude)
    }

    companion object CREATOR : Parcelable.Creator<RtLatLng> {

        override fun createFromParcel(parcel: Parcel): RtLatLng {
            // Kotlin evaluates arguments left to right, so the first read fills latitude, matching
            // the write order above.
            return RtLatLng(parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<RtLatLng?> {
            return arrayOfNulls(size)
        }

    }
}
