package com.dradatro.android.maps.base.model

/**
 * Wrapper for [com.google.android.gms.maps.model.PolylineOptions]
 */
data class RtPolylineOptions(
        var color: Int = 0,
        var width: Float = 10F,
        val visible: Boolean = true,
        var zIndex: Float = 0.0f,
        val points: MutableList<RtLatLng> = mutableListOf()
)
