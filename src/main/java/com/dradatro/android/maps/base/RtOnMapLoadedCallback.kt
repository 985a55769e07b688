package com.dradatro.android.maps.base

/**
 * Told once the map has finished rendering.
 */
interface RtOnMapLoadedCallback {
    fun onMapLoaded()
}
