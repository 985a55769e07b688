/*
 * Carries an encoded trace string and a flag saying whether a trace exists, and passes both
 * through an Android Parcel.
 */
package com.dradatro.android.activitydetails.core

import android.os.Parcel
import android.os.Parcelable

data class MapFeature(val encodedTrace: String, val traceAvailable: Boolean) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(encodedTrace)
        // The Boolean goes as an int, 1 or 0; createFromParcel treats any nonzero value as true.
        writeInt(if (traceAvailable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MapFeature> {
            override fun createFromParcel(parcel: Parcel) = MapFeature(parcel.readString(), parcel.readInt() != 0)
            override fun newArray(size: Int): Array<MapFeature?> = arrayOfNulls(size)
        }
    }
}
