/*
 * Holds a check-in coordinate pair and parcels it as two floats, longitude before latitude.
 */
package com.dradatro.android.network.events.domain.checkin

import android.os.Parcel
import android.os.Parcelable

public data class EventCheckinLocation(
    public val longitude: Float,
    public val latitude: Float) : Parcelable
{

    companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<EventCheckinLocation> = object : Parcelable.Creator<EventCheckinLocation> {

            // Reads longitude, then latitude, matching writeToParcel. Because both values are
            // floats, a mismatched order would swap the coordinates without any error.
            override fun createFromParcel(source: Parcel): EventCheckinLocation {
                return EventCheckinLocation(
                    source.readFloat(),
                    source.readFloat()
                )
            }

            override fun newArray(size: Int): Array<EventCheckinLocation?> = arrayOfNulls(size)
        }
    }

    public override fun describeContents(): Int = 0

    // Writes no presence flag of its own, because EventCheckin writes that flag before calling
    // this method.
    public override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(longitude)
        parcel.writeFloat(latitude)
    }
}
