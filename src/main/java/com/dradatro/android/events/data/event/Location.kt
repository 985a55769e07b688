/*
 * Holds a point given by longitude and latitude, plus an optional name, description and URL, and
 * makes it Parcelable.
 */
package com.dradatro.android.events.data.event

import android.os.Parcel
import android.os.Parcelable

data class Location(
        val longitude : Float,
        val latitude : Float,
        val name : String?,
        val description : String?,
        val url : String?
    ) : Parcelable {
    /**
     * Longitude is written before latitude to match the positional constructor call in
     * createFromParcel. The floats are non-null, so they need no presence flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(longitude)
        parcel.writeFloat(latitude)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(url)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            return Location(parcel.readFloat(), parcel.readFloat(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }
}
