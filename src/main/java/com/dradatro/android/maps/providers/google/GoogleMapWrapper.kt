/*
 * Adapts a GoogleMap to the RtMapWrapper interface. Each call turns the Rt options or updates into
 * the Maps SDK's builders and types, passes them to the held map, and wraps any returned Google
 * object (marker, polyline, camera position, UI settings) in a matching Google adapter. Camera
 * updates and marker icons arrive as opaque objects and are cast to SDK types, so they must have
 * been built for this provider. The wrapped map is the only state, and marker click handling is
 * replaced once at construction.
 */
package com.dradatro.android.maps.providers.google

import android.content.Context
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.dradatro.android.maps.base.RtMapWrapper
import com.dradatro.android.maps.base.RtOnCameraMoveListener
import com.dradatro.android.maps.base.model.RtCameraUpdate
import com.dradatro.android.maps.base.model.RtMapType
import com.dradatro.android.maps.base.model.RtMarkerOptions
import com.dradatro.android.maps.base.model.RtPolylineOptions
import com.dradatro.android.results.lite.R

/**
 * Wrapper for Google map.
 */
class GoogleMapWrapper(val map: GoogleMap) : RtMapWrapper {

    /**
     * Returning true marks every marker click as consumed, so the SDK's default reaction (opening
     * an info window and centering the camera on the marker) does not run.
     */
    init {
        map.setOnMarkerClickListener {
            true
        }
    }

    /**
     * Copies each RtMarkerOptions field onto a MarkerOptions builder. The result is null when the
     * SDK's addMarker returns null; otherwise it is the new marker wrapped in a GoogleMarker.
     */
    override fun addMarker(markerOptions: RtMarkerOptions): GoogleMarker? {
        // The icon's descriptor is opaque at the Rt level and must be a Google BitmapDescriptor
        // for this cast to succeed.
        val drawable = markerOptions.icon?.getDescriptor() as BitmapDescriptor
        val options = MarkerOptions().position(markerOptions.position.toGoogleLatLng())
            .anchor(markerOptions.anchorU, markerOptions.anchorV)
            .flat(markerOptions.flat)
            .alpha(markerOptions.alpha)
            .icon(drawable)
            .visible(markerOptions.visible)
            .zIndex(markerOptions.zIndex)

        return map.addMarker(options)?.let { GoogleMarker(it) }
    }

    /**
     * Reads the Google trace-width dimension resource, converted to whole pixels by
     * getDimensionPixelSize.
     */
    override fun getDefaultZoom(context: Context): Int {
        return context.resources.getDimensionPixelSize(R.dimen.rt_map_primary_trace_width_google)
    }

    /**
     * Picks one of two JSON map styles from string resources: the default style when enabled is
     * true, otherwise the style named for hiding business points of interest.
     */
    override fun setMyLocationEnabled(context: Context, enabled: Boolean) {
        if (enabled) {
            val mapStyleOptions = MapStyleOptions(context.resources.getString(R.string.google_style_default_json))
            map.setMapStyle(mapStyleOptions)
        }
        else {
            val mapStyleOptions = MapStyleOptions(context.resources.getString(R.string.google_style_no_business_poi_json))
            map.setMapStyle(mapStyleOptions)
        }
    }

    /**
     * The map holds one camera-move-started listener, so each call replaces the previous one with
     * a new adapter.
     */
    override fun setOnCameraMoveListener(listener: RtOnCameraMoveListener) {
        map.setOnCameraMoveStartedListener(GoogleOnCameraMoveStartedListener(listener))

    }

    /**
     * Applies the update at once, with no animation; getUpdate must return a Google CameraUpdate
     * or the cast throws ClassCastException.
     */
    override fun moveCamera(cameraUpdate: RtCameraUpdate) {
        map.moveCamera(cameraUpdate.getUpdate() as CameraUpdate)
    }

    /**
     * The when is used as an expression, so it must cover every RtMapType; adding a value needs a
     * new branch here.
     */
    override fun setMapType(mapType: RtMapType) {
        val type: Int = when (mapType) {
            RtMapType.NORMAL -> GoogleMap.MAP_TYPE_NORMAL
            RtMapType.SATELLITE -> GoogleMap.MAP_TYPE_SATELLITE
            RtMapType.HYBRID -> GoogleMap.MAP_TYPE_HYBRID
            RtMapType.TERRAIN -> GoogleMap.MAP_TYPE_TERRAIN
        }
        map.mapType = type
    }

    /**
     * Each read wraps the map's current camera position in a new GoogleCameraPosition.
     */
    override val cameraPosition: GoogleCameraPosition get() {
        return GoogleCameraPosition(map.cameraPosition)
    }

    /**
     * Each read wraps the map's UiSettings in a new GoogleUiSettings; changes made through it act
     * on this map.
     */
    override val uiSettings: GoogleUiSettings get() {
        return GoogleUiSettings(map.uiSettings)
    }

    /**
     * Round caps go on both ends, and the points are converted one by one to LatLng in their given
     * order before the added Polyline is wrapped.
     */
    override fun addPolyline(polyline: RtPolylineOptions): GooglePolyline {
        val options = PolylineOptions()
            .color(polyline.color)
            .width(polyline.width)
            .visible(polyline.visible)
            .zIndex(polyline.zIndex)
            .startCap(RoundCap())
            .endCap(RoundCap())
            .addAll(polyline.points.map { it.toGoogleLatLng() })
        return map.addPolyline(options).let { GooglePolyline(it) }
    }

    override fun animateCamera(cameraUpdate: RtCameraUpdate) {
        // The animation runs over 350 milliseconds with no completion callback; the same cast rule
        // as moveCamera applies.
        map.animateCamera(cameraUpdate.getUpdate() as CameraUpdate, 350, null)
    }

    /**
     * All four types are listed, in the same order as the branches in setMapType, in a new array
     * on each read.
     */
    override val mapTypes: Array<RtMapType> get() {
        return arrayOf(RtMapType.NORMAL, RtMapType.SATELLITE, RtMapType.HYBRID, RtMapType.TERRAIN)
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        map.setPadding(left, top, right, bottom)
    }
}
