package com.dradatro.android.maps.providers.google

import android.content.Context
import com.dradatro.android.maps.base.RtMapProvider

class GoogleMapProvider : RtMapProvider {

    /**
     * Factories are created on first use and then shared; builders and view wrappers are new per
     * call.
     */
    private val bitmapDescriptorFactory by lazy { GoogleBitmapDescriptorFactory() }

    private val cameraUpdateFactory by lazy { GoogleCameraUpdateFactory() }

    /**
     * This provider needs no setup.
     */
    override fun initialize(context: Context) {
    }

    override fun getMapViewWrapper(): GoogleMapViewWrapper = GoogleMapViewWrapper()

    override fun getLatLngBoundsBuilder(): GoogleLatLngBounds.Builder = GoogleLatLngBounds.Builder()

    override fun getBitmapDescriptorFactory(): GoogleBitmapDescriptorFactory = bitmapDescriptorFactory

    override fun getCameraUpdateFactory(): GoogleCameraUpdateFactory = cameraUpdateFactory
}
