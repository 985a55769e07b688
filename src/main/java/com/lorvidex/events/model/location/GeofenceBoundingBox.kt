/*
 * Holds a latitude/longitude rectangle and parcels it as four doubles in the order minLat, maxLat,
 * minLon, maxLon. The writer and the reader must change together, and because GeofenceAreaModel
 * embeds this layout mid-parcel, a change also shifts what is read after it.
 */
package com.lorvidex.events.model.location

import android.os.Parcel
import android.os.Parcelable

data class GeofenceBoundingBox(
    val minLat: Double,
    val maxLat: Double,
    val minLon: Double,
    val maxLon: Double
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(minLat)
        dest.writeDouble(maxLat)
        dest.writeDouble(minLon)
        dest.writeDouble(maxLon)
    }

    companion object CREATOR : Parcelable.Creator<GeofenceBoundingBox> {
        override fun createFromParcel(parcel: Parcel): GeofenceBoundingBox {
            // Kotlin evaluates named arguments in the order they are written, which is what ties
            // each read to its matching write.
            return GeofenceBoundingBox(
                minLat = parcel.readDouble(),
                maxLat = parcel.readDouble(),
                minLon = parcel.readDouble(),
                maxLon = parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<GeofenceBoundingBox?> {
            return arrayOfNulls(size)
        }
    }

}
