package com.dradatro.android.maps.base.model

/**
 * Wrapper for [com.google.android.gms.maps.model.MarkerOptions]
 */
data class RtMarkerOptions(
        var alpha: Float = 1.toFloat(),
        var flat: Boolean = false,
        var icon: RtBitmapDescriptor? = null,
        var position: RtLatLng = RtLatLng(0.0, 0.0),
        var visible: Boolean = true,
        var zIndex: Float = 0.toFloat(),
        var anchorU: Float = .5.toFloat(),
        var anchorV: Float = 1.toFloat()
)
