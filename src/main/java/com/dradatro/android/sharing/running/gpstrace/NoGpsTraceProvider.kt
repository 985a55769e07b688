/*
 * Provider that always yields an empty point list and carries no data through a parcel.
 */
package com.dradatro.android.sharing.running.gpstrace

import android.os.Parcel
import android.os.Parcelable

internal class NoGpsTraceProvider(parcel: Parcel) : GpsTraceProvider() {

    override suspend fun getTracePoints(): List<SharingLatLng> = listOf<SharingLatLng>()

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        /*no-op*/
    }

    companion object CREATOR : Parcelable.Creator<NoGpsTraceProvider> {
        /**
         * Nothing is read from the parcel, which matches writeToParcel writing nothing.
         */
        override fun createFromParcel(parcel: Parcel) = NoGpsTraceProvider(parcel)
        override fun newArray(size: Int) = arrayOfNulls<NoGpsTraceProvider>(size)
    }
}
