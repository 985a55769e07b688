/*
 * Turns provider-neutral bounds, or a single point, into Google camera updates and returns them
 * wrapped.
 */
package com.dradatro.android.maps.providers.google

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.dradatro.android.maps.base.model.RtLatLng
import com.dradatro.android.maps.base.model.RtLatLngBounds

/**
 * Wrapper for [com.google.android.gms.maps.CameraUpdateFactory]
 */
class GoogleCameraUpdateFactory {

    fun createBoundsUpdate(latLngBounds: RtLatLngBounds, padding: Int): GoogleCameraUpdate {
        // The bounds must be non-null, because the cast throws otherwise. Padding is in pixels,
        // for example the value from MapUiMapper.getTracePadding.
        val update = CameraUpdateFactory.newLatLngBounds(latLngBounds.bounds as LatLngBounds, padding)
        return GoogleCameraUpdate(update)
    }

    fun createLatLngUpdate(latLng: RtLatLng): GoogleCameraUpdate {
        // A single point always uses a fixed zoom of 15.
        val update = CameraUpdateFactory.newLatLngZoom(latLng.toGoogleLatLng(), 15F)
        return GoogleCameraUpdate(update)
    }
}
