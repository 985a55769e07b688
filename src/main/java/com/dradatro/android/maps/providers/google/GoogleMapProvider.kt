/*
 * Supplies the Google Maps implementations of the provider parts. The two factories are created
 * once, on first use, and then shared, while every read of mapViewWrapper or latLngBoundsBuilder
 * creates a new object.
 */
package com.dradatro.android.maps.providers.google

import android.content.Context
import com.dradatro.android.maps.base.RtMapProvider

class GoogleMapProvider : RtMapProvider {

    override val bitmapDescriptorFactory by lazy { GoogleBitmapDescriptorFactory() }

    override val cameraUpdateFactory by lazy { GoogleCameraUpdateFactory() }

    override fun initialize(context: Context) {
    }

    override val mapViewWrapper: GoogleMapViewWrapper get() = GoogleMapViewWrapper()

    override val latLngBoundsBuilder: GoogleLatLngBounds.Builder get() = GoogleLatLngBounds.Builder()
}
