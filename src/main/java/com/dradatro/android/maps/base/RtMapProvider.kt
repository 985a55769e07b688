/*
 * Defines the source of map building blocks: bitmap descriptors, camera updates, a bounds builder
 * and the map view wrapper. All of them are typed to the Google classes, and an initialize step
 * takes a Context.
 */
package com.dradatro.android.maps.base

import android.content.Context
import com.dradatro.android.maps.providers.google.GoogleBitmapDescriptorFactory
import com.dradatro.android.maps.providers.google.GoogleCameraUpdateFactory
import com.dradatro.android.maps.providers.google.GoogleLatLngBounds
import com.dradatro.android.maps.providers.google.GoogleMapViewWrapper

interface RtMapProvider {

    val bitmapDescriptorFactory: GoogleBitmapDescriptorFactory

    val cameraUpdateFactory: GoogleCameraUpdateFactory

    val latLngBoundsBuilder: GoogleLatLngBounds.Builder

    val mapViewWrapper: GoogleMapViewWrapper

    fun initialize(context: Context)
}
