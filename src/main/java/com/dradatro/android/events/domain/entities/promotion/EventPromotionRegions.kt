/*
 * Wraps an optional list of allowed region strings and parcels it with the platform's string-list
 * methods, which write a null list as a marker and read it back as null rather than as an empty
 * list.
 */
package com.dradatro.android.events.domain.entities.promotion

import android.os.Parcel
import android.os.Parcelable

data class EventPromotionRegions(val allowed: List<String>?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EventPromotionRegions> {
            override fun createFromParcel(parcel: Parcel) = EventPromotionRegions(parcel.createStringArrayList())
            override fun newArray(size: Int) = arrayOfNulls<EventPromotionRegions>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(allowed)
    }
}
