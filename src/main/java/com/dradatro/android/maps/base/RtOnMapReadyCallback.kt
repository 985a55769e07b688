package com.dradatro.android.maps.base

import com.dradatro.android.maps.providers.google.GoogleMapWrapper

/**
 * Receives the map once the map view has loaded it.
 */
interface RtOnMapReadyCallback {
    fun onMapReady2(map: GoogleMapWrapper)
}
