/*
 * Carries a geofence area of point rings, a bounding box and an optional center across Android
 * parcels. writeToParcel flattens the rings as counts followed by points, then writes the box,
 * then a presence flag and the center. createFromParcel must read these in exactly the same order,
 * because a parcel holds no field names.
 */
package com.lorvidex.events.model.location

import android.os.Parcel
import android.os.Parcelable

class GeofenceAreaModel(
    val rings: List<List<GeofencePointModel>>,
    val boundingBox: GeofenceBoundingBox,
    val center: GeofencePointModel?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(rings.size)
        for (ring in rings) {
            // Each ring's size is written before its points, so rings of 3 and 4 points become 2,
            // 3, p, p, p, 4, p, p, p, p.
            dest.writeInt(ring.size)
            for (point in ring) {
                point.writeToParcel(dest, flags)
            }
        }

        boundingBox.writeToParcel(dest, flags)

        // A missing center is written as 0, and a present one as 1 followed by its two doubles.
        // The reader treats any nonzero flag as present.
        if (center == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            center.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GeofenceAreaModel> {
        override fun createFromParcel(parcel: Parcel): GeofenceAreaModel {
            return GeofenceAreaModel(
                rings = List(parcel.readInt()) {
                    List(parcel.readInt()) { GeofencePointModel.CREATOR.createFromParcel(parcel) }
                },
                boundingBox = GeofenceBoundingBox.CREATOR.createFromParcel(parcel),
                center = if (parcel.readInt() == 0) null else GeofencePointModel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<GeofenceAreaModel?> {
            return arrayOfNulls(size)
        }
    }
}
