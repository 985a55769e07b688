package com.dradatro.android.maps.base.model

/**
 * A line drawn on a map by [com.dradatro.android.maps.base.RtMapWrapper.addPolyline].
 */
interface RtPolyline {
    fun setColor(color: Int)

    fun setPoints(points: ArrayList<RtLatLng>)
}
