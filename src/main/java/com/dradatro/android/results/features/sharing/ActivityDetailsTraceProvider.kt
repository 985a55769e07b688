/*
 * Holds a fixed list of GPS trace points and returns it from the suspend getter, and makes the
 * provider Parcelable so it can be written into and rebuilt from a Parcel. writeToParcel writes
 * the point count and then each point, and Creator reads that count and that many points back in
 * the same order, so the two must stay in step.
 */
package com.dradatro.android.results.features.sharing

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.sharing.running.gpstrace.GpsTraceProvider
import com.dradatro.android.sharing.running.gpstrace.SharingLatLng

internal class ActivityDetailsTraceProvider(tracePoints: ArrayList<SharingLatLng>) : GpsTraceProvider() {
    @JvmField
    val tracePoints: List<SharingLatLng> = tracePoints

    override suspend fun getTracePoints(): List<SharingLatLng> {
        return tracePoints
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Size first, then each point
        out.writeInt(tracePoints.size)
        for (next in tracePoints) {
            out.writeParcelable(next, flags)
        }
    }

    class Creator : Parcelable.Creator<ActivityDetailsTraceProvider> {
        override fun createFromParcel(parcel: Parcel): ActivityDetailsTraceProvider {
            // Reads the count written first by writeToParcel; it sets how many points follow.
            val size = parcel.readInt()
            val tracePoints = ArrayList<SharingLatLng?>(size)
            for (i in 0 until size) {
                tracePoints.add(parcel.readParcelable<SharingLatLng>(ActivityDetailsTraceProvider::class.java.classLoader))
            }
            // readParcelable returns a nullable value, so the list is built as nullable and then
            // cast to the constructor's type without a runtime check.
            @Suppress("UNCHECKED_CAST")
            return ActivityDetailsTraceProvider(tracePoints as ArrayList<SharingLatLng>)
        }

        override fun newArray(size: Int): Array<ActivityDetailsTraceProvider?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityDetailsTraceProvider> = Creator()
    }
}
