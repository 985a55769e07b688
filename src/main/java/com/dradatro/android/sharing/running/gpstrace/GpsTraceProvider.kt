/*
 * Parcelable source whose suspending call supplies a list of coordinate points.
 */
package com.dradatro.android.sharing.running.gpstrace

import android.os.Parcelable

abstract class GpsTraceProvider : Parcelable {
    abstract suspend fun getTracePoints(): List<SharingLatLng>
}
