/*
 * Describes what can be done with a shown map. It can read the camera position, UI settings and
 * map types, and add markers and polylines. It can also move or animate the camera, switch map
 * type, toggle my-location, listen for camera moves and set padding. Inputs use the Rt model
 * types, while the returned objects are Google types.
 */
package com.dradatro.android.maps.base

import android.content.Context
import com.dradatro.android.maps.base.model.RtCameraUpdate
import com.dradatro.android.maps.base.model.RtMapType
import com.dradatro.android.maps.base.model.RtMarkerOptions
import com.dradatro.android.maps.base.model.RtPolylineOptions
import com.dradatro.android.maps.providers.google.GoogleCameraPosition
import com.dradatro.android.maps.providers.google.GoogleMarker
import com.dradatro.android.maps.providers.google.GooglePolyline
import com.dradatro.android.maps.providers.google.GoogleUiSettings

interface RtMapWrapper {

    val cameraPosition: GoogleCameraPosition

    val mapTypes: Array<RtMapType>

    val uiSettings: GoogleUiSettings

    /**
     * The result is nullable, so callers must handle the case where no marker is returned.
     */
    fun addMarker(markerOptions: RtMarkerOptions): GoogleMarker?

    fun addPolyline(polylineOptions: RtPolylineOptions): GooglePolyline

    fun animateCamera(cameraUpdate: RtCameraUpdate)

    fun getDefaultZoom(context: Context): Int

    fun moveCamera(cameraUpdate: RtCameraUpdate)

    fun setMapType(mapType: RtMapType)

    fun setMyLocationEnabled(context: Context, enabled: Boolean)

    fun setOnCameraMoveListener(listener: RtOnCameraMoveListener)

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int)
}
