package com.dradatro.android.sharing.activityshare.gpstrace

import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

import io.reactivex.Single

/**
 * Parcelable so a trace source can be passed through an Intent or Bundle.
 */
abstract class GpsTraceProvider : Parcelable {

    /**
     * Provides a list of [LatLng]s for the GPS trace
     */
    abstract fun getTracePoints(): Single<List<LatLng>>
}
