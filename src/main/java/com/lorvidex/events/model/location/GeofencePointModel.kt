/*
 * Parcels one geographic point as two doubles, latitude then longitude, and createFromParcel reads
 * them back in that same order.
 */
package com.lorvidex.events.model.location

import android.os.Parcel
import android.os.Parcelable

data class GeofencePointModel(
    val latitude: Double,
    val longitude: Double,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    companion object CREATOR : Parcelable.Creator<GeofencePointModel> {
        /**
         * This reads exactly two doubles, which lets GeofenceAreaModel read its points back to
         * back from a shared parcel without delimiters.
         */
        override fun createFromParcel(parcel: Parcel): GeofencePointModel {
            return GeofencePointModel(
                latitude = parcel.readDouble(),
                longitude = parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<GeofencePointModel?> {
            return arrayOfNulls(size)
        }
    }

}
