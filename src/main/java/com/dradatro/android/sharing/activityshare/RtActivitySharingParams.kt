/*
 * Parcelable sharing parameters for an activity share. They add a GPS trace provider to the title,
 * values and photo URIs kept by SharingParameters. Both the public parcel constructor and the
 * private one pass through the same init check.
 */
package com.dradatro.android.sharing.activityshare

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.sharing.activityshare.gpstrace.GpsTraceProvider
import com.dradatro.android.sharing.data.RtShareValue
import com.dradatro.android.sharing.data.SharingParameters

@SuppressLint("ParcelCreator")
class RtActivitySharingParams private constructor(title: String,
                                                  values: List<RtShareValue>,
                                                  photoUris: List<Uri>,
                                                  val gpsTraceProvider: GpsTraceProvider) : SharingParameters(title, values, photoUris) {
    init {
        // The presenter reads indices 0 and 1 without checking, so this guard rejects lists of 0
        // or 1 values up front, including ones read back from a parcel.
        if (values.size < 2) {
            throw IllegalStateException("At least 2 values need to be specified")
        }
    }

    companion object CREATOR : Parcelable.Creator<RtActivitySharingParams> {
        override fun createFromParcel(parcel: Parcel): RtActivitySharingParams {
            return RtActivitySharingParams(parcel)
        }

        override fun newArray(size: Int): Array<RtActivitySharingParams?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them: title, value list, URI list,
     * then provider; reordering either side corrupts the round trip.
     */
    constructor(parcel: Parcel) : this(
    parcel.readString(),
    parcel.createTypedArrayList(RtShareValue.CREATOR),
            parcel.createTypedArrayList(Uri.CREATOR),
            parcel.readParcelable<GpsTraceProvider>(GpsTraceProvider::class.java.classLoader)
            )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeTypedList(values)
        parcel.writeTypedList(photoUris)
        parcel.writeParcelable(gpsTraceProvider, flags)
    }
}
